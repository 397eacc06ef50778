/*
 * Holds one reusable Path, four Paints and three black shadow colors with decreasing alpha. The
 * static arrays hold gradient stops shared by every instance: three color slots with positions 0,
 * 0.5 and 1, and four color slots with positions 0, 0, 0.5 and 1.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

    /**
     * Both color arrays start as zeros, which is fully transparent black, until something writes
     * into them.
     */
    public static final int[] startColors = new int[3];
    public static final float[] startPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] endColors = new int[4];
    public static final float[] endPositions = {0.0F, 0.0F, 0.5F, 1.0F};

    public final Path path = new Path();

    public final Paint fillPaint;
    public final Paint edgePaint;
    public final Paint transparentPaint = new Paint();
    public final Paint shadowPaint = new Paint();

    /**
     * Alpha is 0.27 of 255 truncated: (int) 68.85 gives 68.
     */
    public final int startShadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, (int) (0.27f * 255));

    /**
     * (int) (0.08 × 255) = (int) 20.4, which gives an alpha of 20.
     */
    public final int midShadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, (int) (0.08f * 255));

    /**
     * Alpha 0 makes this color fully transparent.
     */
    public final int endShadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 0);

    public ShadowPaints() {
        shadowPaint.setColor(startShadowColor);
        transparentPaint.setColor(Color.TRANSPARENT);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // edgePaint copies fillPaint's dither flag and FILL style at this moment; later changes to
        // one paint do not reach the other.
        edgePaint = new Paint(fillPaint);
    }
}
