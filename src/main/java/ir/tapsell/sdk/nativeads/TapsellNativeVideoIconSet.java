/*
 * Holds the icons an app gives to replace the native video player's defaults, one mutable field
 * for each button. TapsellNativeVideoBitmapDrawableSet reads them once when it is built, so
 * setters called after that have no effect on it.
 */
package ir.tapsell.sdk.nativeads;

import android.graphics.Bitmap;

/** Icons an app may give to replace the native video player's own; a null icon keeps the default. */
public class TapsellNativeVideoIconSet {
    /**
     * Every icon starts null until its setter is called.
     */
    private Bitmap fullscreenIcon;
    private Bitmap soundOffIcon;
    private Bitmap soundOnIcon;
    private Bitmap playIcon;
    private Bitmap replayIcon;
    private Bitmap skipIcon;

    public Bitmap getFullscreenIcon() {
        return fullscreenIcon;
    }

    public void setFullscreenIcon(Bitmap fullscreenIcon) {
        this.fullscreenIcon = fullscreenIcon;
    }

    public Bitmap getSoundOffIcon() {
        return soundOffIcon;
    }

    public void setSoundOffIcon(Bitmap soundOffIcon) {
        this.soundOffIcon = soundOffIcon;
    }

    public Bitmap getSoundOnIcon() {
        return soundOnIcon;
    }

    public void setSoundOnIcon(Bitmap soundOnIcon) {
        this.soundOnIcon = soundOnIcon;
    }

    public Bitmap getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(Bitmap playIcon) {
        this.playIcon = playIcon;
    }

    public Bitmap getReplayIcon() {
        return replayIcon;
    }

    public void setReplayIcon(Bitmap replayIcon) {
        this.replayIcon = replayIcon;
    }

    public Bitmap getSkipIcon() {
        return skipIcon;
    }

    public void setSkipIcon(Bitmap skipIcon) {
        this.skipIcon = skipIcon;
    }
}
