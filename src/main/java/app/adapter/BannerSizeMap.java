/*
 * Builds a table indexed by BannerSize ordinal that numbers the four banner sizes 1 to 4. Each
 * assignment has its own try, so a constant missing at run time throws NoSuchFieldError, is
 * skipped and leaves its slot at 0.
 */
package app.adapter;

import ads.mediation.BannerSize;

public abstract class BannerSizeMap {
    public static final int[] $SwitchMap$waterfall$BannerSize;

    static {
        int[] mapping = new int[BannerSize.values().length];
        try {
            mapping[BannerSize.BANNER_320_50.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BannerSize.BANNER_300_250.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BannerSize.BANNER_320_100.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BannerSize.BANNER_250_250.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$waterfall$BannerSize = mapping;
    }
}
