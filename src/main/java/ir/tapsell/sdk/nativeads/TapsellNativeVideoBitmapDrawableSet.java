/*
 * Turns the bitmaps of a TapsellNativeVideoIconSet into drawables once, in the constructor, and
 * keeps them for the player to read. Later changes to the icon set are not seen, because every
 * field is final and set only here.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** The icons of a TapsellNativeVideoIconSet as drawables; null for an icon the set lacks, or without a set. */
public class TapsellNativeVideoBitmapDrawableSet {
    private final BitmapDrawable fullscreenBitmapDrawable;
    private final BitmapDrawable soundOffBitmapDrawable;
    private final BitmapDrawable soundOnBitmapDrawable;
    private final BitmapDrawable playBitmapDrawable;
    private final BitmapDrawable replayBitmapDrawable;
    private final BitmapDrawable skipBitmapDrawable;

    public TapsellNativeVideoBitmapDrawableSet(Context context, TapsellNativeVideoIconSet iconSet) {
        // With no set, every icon is passed as null, so every getter returns null.
        boolean hasSet = iconSet != null;
        fullscreenBitmapDrawable = toDrawable(context, hasSet ? iconSet.getFullscreenIcon() : null);
        soundOffBitmapDrawable = toDrawable(context, hasSet ? iconSet.getSoundOffIcon() : null);
        soundOnBitmapDrawable = toDrawable(context, hasSet ? iconSet.getSoundOnIcon() : null);
        playBitmapDrawable = toDrawable(context, hasSet ? iconSet.getPlayIcon() : null);
        replayBitmapDrawable = toDrawable(context, hasSet ? iconSet.getReplayIcon() : null);
        skipBitmapDrawable = toDrawable(context, hasSet ? iconSet.getSkipIcon() : null);
    }

    /**
     * Wrapping with the context's resources gives the drawable that screen's density. The context
     * is only used when the bitmap is non-null, so a null context goes unnoticed while every icon
     * is missing.
     */
    private static BitmapDrawable toDrawable(Context context, Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Each getter returns the drawable built in the constructor, or null for an icon the set
     * lacked.
     */
    public BitmapDrawable getFullscreenBitmapDrawable() {
        return fullscreenBitmapDrawable;
    }

    public BitmapDrawable getSoundOffBitmapDrawable() {
        return soundOffBitmapDrawable;
    }

    public BitmapDrawable getSoundOnBitmapDrawable() {
        return soundOnBitmapDrawable;
    }

    public BitmapDrawable getPlayBitmapDrawable() {
        return playBitmapDrawable;
    }

    public BitmapDrawable getReplayBitmapDrawable() {
        return replayBitmapDrawable;
    }

    public BitmapDrawable getSkipBitmapDrawable() {
        return skipBitmapDrawable;
    }
}
