/*
 * Lists the banner sizes a banner view can request and lay out.
 */
package ir.tapsell.sdk.bannerads;

/** The banner sizes the legacy SDK serves, in dp. */
public enum TapsellBannerType {
    /**
     * The constant's name is sent as the bannerType query value, so renaming a constant changes
     * the request.
     */
    BANNER_320x50(320, 50),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250),
    BANNER_300x250(300, 250);

    private final int width;
    private final int height;

    TapsellBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
