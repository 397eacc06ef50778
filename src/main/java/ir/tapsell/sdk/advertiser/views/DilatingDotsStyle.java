package ir.tapsell.sdk.advertiser.views;

/** How the loading dots look: the radius of a dot at rest, in pixels. */
public final class DilatingDotsStyle {
    public final float dotRadius;

    public DilatingDotsStyle(float dotRadius) {
        this.dotRadius = dotRadius;
    }
}
