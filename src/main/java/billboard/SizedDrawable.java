/*
 * Shows a named resource icon at its intrinsic size, optionally over a solid background color, and
 * stretches the icon to whatever bounds this drawable later receives.
 */
package billboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class SizedDrawable extends Drawable {
  public final Drawable content;
  public final long size;
  public int backgroundColor;

  public SizedDrawable(Context context, String icon) {
    super();
    Drawable drawable = ResourceIcons.getIconDrawable(context, icon);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    int zero = PlayerConstants.zero;
    // width in the upper 32 bits, height in the lower 32 bits
    this.size = ((long) width << 32) | (height & 4294967295L);
    this.content = drawable;
    // Unpacks the packed size: a 48 by 24 icon yields 48 from the upper half and 24 from the
    // lower, so the initial bounds equal the icon's own size.
    setBounds(0, 0, (int) (this.size >> 32), (int) (this.size & 4294967295L));
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public void setAlpha(int i) {
  }

  @Override
  public void draw(Canvas canvas) {
    int color = this.backgroundColor;
    // The default color 0 draws no background; any other value fills the canvas clip before the
    // icon is drawn.
    if (color != 0) {
      canvas.drawColor(color);
    }

    this.content.draw(canvas);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    this.content.setBounds(bounds);
  }
}
