/*
 * Draws an animated loading bar: a rounded pill whose center sweeps across the bounds while its
 * width pulses, squashed vertically by the helper's alpha value. Two endlessly repeating animators
 * supply these values and redraw the drawable through InvalidateListener. The first draw starts
 * them, and hiding the drawable cancels them. The paint color comes from the color field, and
 * setAlpha and setColorFilter have no effect.
 */
package billboard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class LoadingDrawable extends Drawable {
    public final ValueAnimator sweepAnimator;
    public final ValueAnimator pulseAnimator;
    /**
     * The helper's alpha field is read in draw as a vertical scale factor, not as paint alpha.
     */
    public final AlphaAnimator helper = new AlphaAnimator(new SwitchFunction0(this, 1));
    public final Paint paint;
    public int color = Color.BLACK;
    public boolean started = true;

    public LoadingDrawable() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded ends.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        // A range of -0.1 to 1.1 lets the center start and end outside the bounds, so the bar
        // slides fully off both edges; on a 200 px wide bound the center runs from -20 to 220
        // every 800 ms.
        ValueAnimator sweepAnim = ValueAnimator.ofFloat(-0.1f, 1.1f);
        sweepAnim.setRepeatCount(-1);
        sweepAnim.setRepeatMode(ValueAnimator.RESTART);
        sweepAnim.setDuration(800L);
        sweepAnim.setInterpolator(new LinearInterpolator());
        sweepAnim.addUpdateListener(new InvalidateListener(this, 0));
        this.sweepAnimator = sweepAnim;
        // The width swings between 10% and 70% of the bound width and reverses direction each
        // second instead of jumping back.
        ValueAnimator pulseAnim = ValueAnimator.ofFloat(0.1f, 0.7f);
        pulseAnim.setRepeatCount(-1);
        pulseAnim.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnim.setDuration(1000L);
        pulseAnim.setInterpolator(new LinearInterpolator());
        pulseAnim.addUpdateListener(new InvalidateListener(this, 1));
        this.pulseAnimator = pulseAnim;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The animators run only while the drawable is shown: they start at the first draw.
        if (!this.sweepAnimator.isStarted()) {
            this.sweepAnimator.start();
            this.pulseAnimator.start();
        }
        Paint paint = this.paint;
        Object sweepValue = this.sweepAnimator.getAnimatedValue();
        Float sweep = sweepValue instanceof Float ? (Float) sweepValue : null;
        // A non-Float animated value, such as null, puts the center at 0.
        float center = (sweep != null ? sweep.floatValue() : 0.0f) * getBounds().width();
        Object animatedValue = this.pulseAnimator.getAnimatedValue();
        float pulse = (animatedValue instanceof Float ? (Float) animatedValue : null) != null ? ((Float) animatedValue).floatValue() : 0.0f;
        float width = getBounds().width() * pulse;
        float scaleY = this.helper.alpha;
        float exactCenterX = getBounds().exactCenterX();
        float exactCenterY = getBounds().exactCenterY();
        int save = canvas.save();
        // The scale is centered on the bounds, so a smaller factor shrinks the bar toward its
        // middle line.
        canvas.scale(1.0f, scaleY, exactCenterX, exactCenterY);
        try {
            paint.setColor(this.color);
            float halfWidth = width / 2;
            // The corner radius is half the height, which makes both ends semicircles; with center
            // 100, width 60 and bounds 0..200 by 0..20, the bar runs from 70 to 130 with radius
            // 10.
            canvas.drawRoundRect(center - halfWidth, getBounds().top, center + halfWidth, getBounds().bottom, getBounds().height() / 2.0f, getBounds().height() / 2.0f, paint);
        } finally {
            canvas.restoreToCount(save);
        }
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // After cancel, isStarted returns false, so the next draw starts both animators again.
        if (!visible) {
            this.sweepAnimator.cancel();
            this.pulseAnimator.cancel();
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
