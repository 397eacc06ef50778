/*
 * Reads screen facts through the context's resources: the size class masked out of the
 * configuration's screenLayout, and the pixel width, height and density from the display metrics,
 * read again on every call.
 */
package app.platform;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Reads the screen's size class, pixel size and density. */
public final class PlatformInfoReader {
    public final Context context;
    public final int kind;

    public PlatformInfoReader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The mask drops the other layout bits, leaving one SCREENLAYOUT_SIZE_* value.
     */
    public int getScreenLayoutSize() {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getScreenDensity() {
        return metrics().densityDpi;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
