/*
 * Maps each AdTypeEnum constant's ordinal to a fixed case number from 1 to 5, so a switch over the
 * enum can run on ints, and constants without an entry stay 0. Each assignment catches
 * NoSuchFieldError, so a constant missing at runtime leaves its slot 0 instead of failing class
 * initialization.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.AdTypeEnum;

public abstract class AdTypeSwitchMap {

    /**
     * Sized to the number of enum constants present when the class is initialized.
     */
    public static final int[] $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum = new int[AdTypeEnum.values().length];

    static {
        try {
            $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum[AdTypeEnum.NATIVE_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum[AdTypeEnum.DIRECT_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum[AdTypeEnum.INTERSTITIAL_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum[AdTypeEnum.INTERSTITIAL_BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$sdk$models$AdTypeEnum[AdTypeEnum.REWARDED_VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
