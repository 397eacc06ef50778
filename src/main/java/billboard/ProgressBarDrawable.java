/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width track in trackColor and
 * a fill in progressColor whose right edge follows progress.target. The AlphaAnimator's alpha
 * squeezes the bar vertically about its centre. Both animators invalidate the drawable through
 * DrawableInvalidateFunction, so every frame is redrawn.
 */
package billboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class ProgressBarDrawable extends Drawable {
    public float level;
    public final ProgressAnimator progress;
    public final AlphaAnimator scale;
    /**
     * Opaque black as an ARGB int (0xFF000000).
     */
    public int progressColor = -16777216;
    /**
     * Opaque yellow as an ARGB int (0xFFFFFF00).
     */
    public int trackColor = -256;
    public boolean enabled = true;
    public final Paint paint;

    public ProgressBarDrawable() {
        scale = new AlphaAnimator(new DrawableInvalidateFunction(this, 1));
        progress = new ProgressAnimator(new LinearInterpolator(), new DrawableInvalidateFunction(this, 0));
        // Flag 1 is ANTI_ALIAS_FLAG, which gives smooth rounded ends.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint localPaint = this.paint;
        canvas.getClass();
        final float scaleX = scale.alpha;
        final float px = getBounds().exactCenterX();
        final float py = getBounds().exactCenterY();

        final int count = canvas.save();
        // Scales only the y axis about the centre, so an alpha of 0.5 halves the bar's height and
        // keeps its width.
        canvas.scale(1.0F, scaleX, px, py);
        try {
            Paint trackPaint = localPaint;
            trackPaint.setColor(trackColor);
            float left = getBounds().left;
            float top = getBounds().top;
            float right = getBounds().right;
            float bottom = getBounds().bottom;
            // A corner radius of half the height makes the ends fully round.
            float rx = getBounds().height() / 2.0F;

            Paint p = trackPaint;

            canvas.drawRoundRect(left, top, right, bottom, rx, rx, trackPaint);
            p.setColor(progressColor);

            // For example, a width of 200 and a target of 0.25 end the fill at x = 50.
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().width() * progress.target, getBounds().bottom, getBounds().height() / 2.0F, getBounds().height() / 2.0F, localPaint);
        } finally {
            // restoreToCount undoes the scale even if drawing throws.
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
