/*
 * Lookup table from AdType ordinal to case numbers 1 to 6, in the form a switch over AdType uses.
 * A constant absent from the runtime AdType is skipped because its NoSuchFieldError is caught. Its
 * slot stays 0, which matches no case.
 */
package billboard;

import ads.AdType;

public abstract class AdTypeMapping {
    public static final int[] $SwitchMap$ads$AdType;

    // Types missing at runtime are skipped.
    static {
        // Sizing from AdType.values() at runtime keeps every present ordinal within the array
        // bounds.
        int[] types = new int[AdType.values().length];
        try {
            types[AdType.REWARDED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            types[AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            types[AdType.APP_OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            types[AdType.BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            types[AdType.NATIVE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            types[AdType.PRE_ROLL.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ads$AdType = types;
    }
}
