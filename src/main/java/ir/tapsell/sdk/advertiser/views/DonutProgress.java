/*
 * Draws a two-colour ring and a centred number for a progress held within 0 to 100. setProgress
 * clamps the value and redraws, and onDraw works out the arcs and text position from the view's
 * current size.
 */
package ir.tapsell.sdk.advertiser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with a progress of 0 to 100, the number in its middle. */
public class DonutProgress extends View {
    private final DonutProgressStyle style;
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr, DonutProgressStyle style) {
        super(context, attrs, defStyleAttr);
        this.style = style;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(style.finishedStrokeWidth);
        finishedPaint.setColor(Color.WHITE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(style.unfinishedStrokeWidth);
        unfinishedPaint.setColor(Color.argb(96, 255, 255, 255));
        textPaint.setTextSize(style.textSize);
        textPaint.setColor(style.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Values outside 0 to 100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the wider stroke so neither arc's stroke is cut off at the view's edges.
        float inset = Math.max(style.finishedStrokeWidth, style.unfinishedStrokeWidth) / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // At progress 25 the sweep is 90°. The finished arc runs from the top to 3 o'clock, and
        // the unfinished one runs from 3 o'clock through the remaining 270° back to the top.
        float sweep = progress * 360f / 100f;
        canvas.drawArc(bounds, -90f + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(bounds, -90f, sweep, false, finishedPaint);
        // Ascent is negative and descent positive, so shifting by half their sum puts the middle
        // of the text on the middle of the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
