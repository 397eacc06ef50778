/*
 * Fixed banner sizes a request can ask for. Each constant stores a value of 0 to 9 in declaration
 * order, plus a width and a height. A single companion object is created in the static
 * initializer.
 */
package ads.mediation;

import actions.BannerSizeCompanion;

public enum BannerSize 
{
    BANNER_300_50(0, 300, 50), BANNER_320_50(1, 320, 50), BANNER_320_90(2, 320, 90), BANNER_320_100(3, 320, 100), BANNER_250_250(4, 250, 250),
    /**
     * BANNER_ADAPTIVE stores 320 by 50, the same as BANNER_320_50, so only getValue tells the two
     * apart.
     */
    BANNER_300_250(5, 300, 250), BANNER_468_60(6, 468, 60), BANNER_728_90(7, 728, 90), BANNER_160_600(8, 160, 600), BANNER_ADAPTIVE(9, 320, 50);

    public static final BannerSizeCompanion Companion;
    private final int height;
    private final int value;
    private final int width;

    static {
        BannerSizeCompanion companion = new BannerSizeCompanion();
        Companion = companion;
    }

    BannerSize(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getWidth() {
        return this.width;
    }
}
