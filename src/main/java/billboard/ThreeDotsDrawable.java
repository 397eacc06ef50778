/*
 * Draws three pulsing dots in a row at the centre of the bounds. A 500 ms animator from 0 to 1
 * feeds a SwitchUpdateListener, and fraction sets the dot sizes: the centre dot grows from 85% to
 * 100% of the base radius, and the side dots take a size remapped from the same fraction. The
 * animator starts on the first draw and is cancelled when the drawable is hidden. The default
 * bounds are a 48 dp square packed into a long as width and height halves.
 */
package billboard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import animation.SwitchUpdateListener;
import util.JsonWriterHelper;

public final class ThreeDotsDrawable extends Drawable {

    public final Paint paint;
    public int backgroundColor;
    public float fraction;
    public final long initialSize;
    public long bounds;
    private final ValueAnimator animator;

    public ThreeDotsDrawable() {
        int sizeBase = PackedSize.base;
        // The width goes in the high 32 bits and the height in the low 32 bits, both 48 dp.
        long initialSize = ((long) Dimens.dpToPx(48) << 32) | ((long) Dimens.dpToPx(48) & 0xFFFFFFFFL);
        this.initialSize = initialSize;
        bounds = initialSize;
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        this.paint = paint;

        // Setup animation
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Repeats forever; mode 2 is REVERSE, so the value runs 0 to 1 and then back, giving a
        // smooth pulse.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(2);
        animator.setDuration(500L);
        animator.addUpdateListener(new SwitchUpdateListener(this, 1));
        this.animator = animator;

        long size = bounds;
        setBounds(0, 0, (int) (size >> 32), (int) (size & 0xFFFFFFFFL));
    }

    public void draw(Canvas canvas) {
        canvas.getClass();
        // The animator runs only while the drawable is shown: it starts at the first draw.
        if (!animator.isStarted()) {
            animator.start();
        }
        final int color = backgroundColor;
        if (color != 0) {
            canvas.drawColor(color);
        }
        // width is a third of the bounds width, while height holds the full width whatever its
        // name says.
        final int width = getBounds().width() / 3;
        final int height = getBounds().width();
        // Half the larger of two values: the height capped at a third of the width, and the height
        // capped at a quarter of the width. For example, with 96×96 bounds, min(96, 32) = 32 and
        // min(96, 24) = 24, so the radius is 16.
        final float radius = Math.max(Math.min(getBounds().height(), width), Math.min(getBounds().height(), height / 4)) / 2.0F;
        // In that example, minRadius is 13.6 and diff is 2.4.
        final float minRadius = 0.85f * (float) radius;
        final float diff = radius - minRadius;
        // The distance between dot centres is one diameter minus diff plus 2 dp, for example 32 −
        // 2.4 + 2 dp.
        final float xSpace = radius * 2 - diff + Dimens.dpToPx(2);

        // center

        final Paint p = paint;

        // The centre dot's radius runs from minRadius at fraction 0 to the full radius at fraction
        // 1.
        canvas.drawCircle(getBounds().exactCenterX()  , getBounds().exactCenterY(), fraction * diff + minRadius, paint);

        canvas.save();
        // The side dots reuse the centre point shifted by ±xSpace; save and restore stop the
        // shifts from adding up.
        canvas.translate(xSpace, 0.0F);
        canvas.drawCircle(getBounds().exactCenterX() , getBounds().exactCenterY(),
                JsonWriterHelper.remap(1, fraction, diff, minRadius),p);
        canvas.restore();
        canvas.save();
        canvas.translate(-xSpace, 0.0F);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                JsonWriterHelper.remap(1, fraction, diff, minRadius), p);
        canvas.restore();

    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            animator.cancel();
        }
        return super.setVisible(visible, restart);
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

    @Override
    public void onBoundsChange(Rect bounds) {
        bounds.getClass();
        invalidateSelf();
    }
}
