/*
 * Draws an indeterminate circular spinner: an arc whose start angle turns a full circle every
 * second and whose sweep grows from 20 to 300 degrees every 1.8 s. Both angles come from looping
 * ValueAnimators through SpinnerUpdateListener. The animators start on the first draw and are
 * cancelled when the drawable is hidden. The alpha of an AlphaAnimator scales the stroke width, so
 * the arc thins out, and at zero width nothing is drawn. The default bounds are a 36 dp square
 * packed into a long.
 */
package billboard;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class SpinnerDrawable2 extends Drawable {

    public final Paint paint;
    public float startAngle;
    public float sweepAngle;
    /**
     * draw multiplies strokeWidth by this animator's alpha.
     */
    public final AlphaAnimator animState = new AlphaAnimator(new SwitchFunction0(this, 0));
    public int color = -16777216;
    /**
     * Zero means no background; any other colour fills the whole canvas before the arc is drawn.
     */
    public int backgroundColor;
    public boolean running = true;
    /**
     * Packed size with the width in the high 32 bits and the height in the low 32 bits.
     */
    public final long initialSize;
    public long size;
    public final float strokeWidth;
    private final ValueAnimator spinAnimator;
    private final ValueAnimator sweepAnimator;

    public SpinnerDrawable2() {
        int sizeBase = PackedSize.base;
        // For example, if dpToPx gives 72, the packed value is 72 << 32 | 72.
        long packed = ((long) Dimens.dpToPx(36) << 32) | ((long) Dimens.dpToPx(36) & 0xFFFFFFFFL);
        this.initialSize = packed;
        this.size = this.initialSize;
        // 4 dp converted with the system display density, for example 8 px at density 2.
        strokeWidth = Resources.getSystem().getDisplayMetrics().density * 4;
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 360.0F);
        // -1 is INFINITE and mode 1 is RESTART, so each lap begins again at 0 degrees.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SpinnerUpdateListener(this, 0));
        this.spinAnimator = animator;


        // No interpolator is set here, so this animator uses the ValueAnimator default and not the
        // linear one used for rotation.
        ValueAnimator animator2 = ValueAnimator.ofFloat(20.0F, 300.0F);
        animator2.setRepeatCount(-1);
        animator2.setRepeatMode(1);
        animator2.setDuration(1800L);
        animator2.addUpdateListener(new SpinnerUpdateListener(this, 1));
        this.sweepAnimator = animator2;


        long size = this.size;
        // Unpacks the width from the high half and the height from the low half.
        setBounds(0, 0, (int) (size >> 32), (int) (size & 4294967295L));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.getClass();
        // The animators run only while the drawable is shown: they start at the first draw.
        if (!spinAnimator.isStarted()) {
            spinAnimator.start();
            sweepAnimator.start();
        }
        final int bgColor = backgroundColor;
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }

        // Half the shorter side keeps the circle inside bounds that are not square.
        final int radius = Math.min(getBounds().width(), getBounds().height()) / 2;

        float scalar = animState.alpha;
        float width = strokeWidth;


        Paint p = paint;
        // Set again on every frame, so an alpha of 0.5 gives half of strokeWidth.
        p.setStrokeWidth(scalar * width);

        if (p.getStrokeWidth() > 0.0F) {

            // Insets by half the stroke so the stroke stays inside the circle's bounds.
            float px = paint.getStrokeWidth() / 2.0f;
            float py = paint.getStrokeWidth() / 2.0f;

            p = paint;

            // <- arc
            canvas.drawArc(getBounds().centerX() - radius + px, getBounds().centerY() - radius + py, getBounds().centerX() + radius - p.getStrokeWidth() / 2.0F, getBounds().centerY() + radius - p.getStrokeWidth() / 2.0F, startAngle, sweepAngle, false, p);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // pass
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // pass
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            // Cancelling stops frame updates while hidden; because isStarted is then false, the
            // next draw starts the animators again.
            spinAnimator.cancel();
            sweepAnimator.cancel();
        }
        return super.setVisible(visible, restart);
    }

    /**
     * A change of size only triggers a redraw, since draw recomputes the centre and radius each
     * time.
     */
    public void onBoundsChange(Rect bounds) {
        bounds.getClass();
        invalidateSelf();
    }
}
