package ir.tapsell.sdk.advertiser.views;

/** How the progress ring looks: its stroke widths and the text in its middle, in pixels. */
public final class DonutProgressStyle {
    public final float finishedStrokeWidth;
    public final float unfinishedStrokeWidth;
    public final float textSize;
    public final int textColor;

    public DonutProgressStyle(float finishedStrokeWidth, float unfinishedStrokeWidth, float textSize, int textColor) {
        this.finishedStrokeWidth = finishedStrokeWidth;
        this.unfinishedStrokeWidth = unfinishedStrokeWidth;
        this.textSize = textSize;
        this.textColor = textColor;
    }
}
