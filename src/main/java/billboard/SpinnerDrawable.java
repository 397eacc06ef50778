/*
 * Draws a circular arc centred in its bounds, optionally followed by the rest of the circle in a
 * secondary color. The sweep comes from the shrink animator's target. The sweep animator's alpha
 * scales the stroke width, and when filled it also scales the whole drawing. Both animators are
 * given a SpinnerCallback bound to this drawable.
 */
package billboard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class SpinnerDrawable extends Drawable {
  public final AlphaAnimator sweepAnimator;
  public final ProgressAnimator shrinkAnimator;
  public final Paint paint;
  public final RectF arcBounds;
  public final float strokeWidth;
  public int color;
  public int secondaryColor;
  public boolean running;
  public boolean filled;
  public float rotation;

  public SpinnerDrawable() {
    super();
    this.sweepAnimator = new AlphaAnimator(new SpinnerCallback(SpinnerDrawable.this, 1));
    this.shrinkAnimator = new ProgressAnimator(new AccelerateDecelerateInterpolator(), new SpinnerCallback(SpinnerDrawable.this, 0));
    this.color = Color.BLACK;
    this.running = true;
    int dp = Dimens.DEFAULT_VALUE;
    // Stroke is 4 dp in pixels, so 8 px at density 2.
    this.strokeWidth = Resources.getSystem().getDisplayMetrics().density * 4.0F;
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    Paint paint = new Paint(1);
    paint.setColor(-16777216);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
    this.paint = paint;
    this.arcBounds = new RectF();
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
  public void draw(Canvas canvas) {
    try {
      float centerX = this.getBounds().exactCenterX();
      float centerY = this.getBounds().exactCenterY();
      RectF bounds = this.arcBounds;
      // The arc box starts as a point at the centre, grows by the radius on every side, then
      // shrinks by half the stroke. For example, 100 by 60 bounds with an 8 px stroke give radius
      // 30 and a 52 px square.
      bounds.set(centerX, centerY, centerX, centerY);
      float radius = Math.min(this.getBounds().width(), this.getBounds().height()) / 2.0F;
      float stroke = this.strokeWidth;
      bounds.inset(-radius, -radius);
      float halfStroke = stroke / 2.0F;
      bounds.inset(halfStroke, halfStroke);
      Paint.Style style = this.filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;
      this.paint.setStyle(style);
      // Stroke width follows the sweep animator's alpha, so alpha 0 leaves an unfilled spinner
      // invisible.
      this.paint.setStrokeWidth(stroke * this.sweepAnimator.alpha);
      float progress = this.shrinkAnimator.target;
      int dp = Dimens.DEFAULT_VALUE;
      // A shrink target of 0.25 gives a 90 degree sweep.
      float sweep = progress * 360.0F + 0.0F;
      int outerSave = canvas.save();
      try {
        // drawArc measures 0 degrees along the positive x axis, so rotating by -90 degrees starts
        // the arc at the top.
        canvas.rotate(-90.0F, centerX, centerY);
        float scale = this.filled ? this.sweepAnimator.alpha : 1.0F;
        int innerSave = canvas.save();
        try {
          canvas.scale(scale, scale, centerX, centerY);
          // an unfilled arc with no stroke width draws nothing
          boolean hidden = !this.filled && this.paint.getStrokeWidth() == 0.0F;

          if (!hidden) {
            this.paint.setColor(this.color);
            canvas.drawArc(bounds, 0.0F, sweep, this.filled, this.paint);
          }

          if (this.secondaryColor != 0 && !hidden) {
            this.paint.setColor(this.secondaryColor);
            // halfStroke is added directly as degrees: sweep 90 with halfStroke 4 starts the
            // secondary arc at 94 and spans 360 - 90 - 8 = 262 degrees.
            float gap = this.filled ? 0.0F : halfStroke;
            canvas.drawArc(bounds, sweep + gap, 360.0F - sweep - gap * 2, this.filled, this.paint);
          }
        } finally {
          // Each save is undone in finally, so a throwing draw still restores the canvas
          // transform.
          canvas.restoreToCount(innerSave);
        }
      } finally {
        canvas.restoreToCount(outerSave);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
