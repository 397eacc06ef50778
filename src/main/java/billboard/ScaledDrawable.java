/*
 * Wraps another drawable and draws it inside its own bounds. If the inner drawable is larger in
 * either direction it is shrunk uniformly; otherwise it is centred. As the inner drawable's
 * callback, it turns each invalidation of the inner drawable into its own, and it accepts
 * scheduling requests but does nothing with them.
 */
package billboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ScaledDrawable extends Drawable implements Drawable.Callback {

    public final Drawable drawable;

    public ScaledDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Registering as the callback routes the inner drawable's invalidations to
        // invalidateDrawable below.
        drawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable sdg = drawable;

        canvas.getClass();
        float tx = (float) (getBounds().width() - sdg.getBounds().width()) / 2.0F;

        float ty = (float) (getBounds().height() - sdg.getBounds().height()) / 2.0F;
        float sx = (float) getBounds().width() / (float) sdg.getBounds().width();
        float sy = (float) getBounds().height() / (float) sdg.getBounds().height();

        // Taking the smaller ratio, capped at 1, keeps the aspect ratio and never enlarges. For
        // example, outer 100×100 and inner 200×50 give sx 0.5 and sy 2, so sf is 0.5.
        float sf = Math.min(Math.min(sx, 1.0F), Math.min(sy, 1.0F));

        canvas.save();

        if(sf < 1.0F){
            // Shrinking scales about the origin with no translation, so the result sits at the
            // top-left corner.
            canvas.scale(sf, sf);
        } else {
            // A drawable that fits is centred; for example, an outer width of 100 and an inner
            // width of 60 shift it 20 to the right.
            canvas.translate(tx, ty);
        }
        sdg.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // :pass:
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // :pass:
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void invalidateDrawable(Drawable drawable) {
        drawable.getClass();
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long delay) {
        drawable.getClass();
        runnable.getClass();
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        drawable.getClass();
        runnable.getClass();
    }
}
