/*
 * Draws three dots whose radii swell in turn. The timing comes from the uptime clock, not from a
 * stored animation. While running, the view redraws itself every frame; showNow starts that loop,
 * hideNow ends it, and the view starts hidden.
 */
package ir.tapsell.sdk.advertiser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Three dots that grow and shrink in turn while a video loads; shown and hidden at once. */
public class DilatingDotsProgressBar extends View {
    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MILLIS = 1200L;
    /** A dot grows to this multiple of its resting radius. */
    private static final float GROWTH = 1.5f;

    private final DilatingDotsStyle style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr, DilatingDotsStyle style) {
        super(context, attrs, defStyleAttr);
        this.style = style;
        paint.setColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    public void showNow() {
        running = true;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    public void hideNow() {
        running = false;
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized for the dots at their largest. With a resting radius of 10 each dot needs 30, so
        // the width is 3 × 30 plus two gaps of 10, which is 110 plus padding, and the height is
        // 30.
        float maxRadius = style.dotRadius * GROWTH;
        int width = (int) (maxRadius * 2 * DOT_COUNT + style.dotRadius * (DOT_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = style.dotRadius * GROWTH;
        float step = maxRadius * 2 + style.dotRadius;
        float centerY = getPaddingTop() + maxRadius;
        // The fraction of the 1.2 s cycle that has elapsed, from 0 up to but not including 1.
        float phase = (SystemClock.uptimeMillis() % CYCLE_MILLIS) / (float) CYCLE_MILLIS;
        for (int index = 0; index < DOT_COUNT; index++) {
            // Each dot peaks a third of a cycle after the one before it.
            float offset = (phase - index / (float) DOT_COUNT + 1f) % 1f;
            // The negative half of the sine is clamped to 0, so a dot stays at its resting radius
            // for half the cycle. At phase 0.25, dot 0 has offset 0.25 and peaks at 1.5 times its
            // radius, while dot 1 has offset 0.917 and rests.
            float scale = 1f + (GROWTH - 1f) * (float) Math.max(0.0, Math.sin(offset * Math.PI * 2));
            canvas.drawCircle(getPaddingLeft() + maxRadius + index * step, centerY, style.dotRadius * scale, paint);
        }
        if (running) {
            // Schedules the next frame; once hideNow clears running, the loop stops after the
            // current draw.
            postInvalidateOnAnimation();
        }
    }
}
