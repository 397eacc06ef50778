/*
 * A player view that shrinks itself to the video's aspect ratio inside its current bounds and
 * re-fits whenever its size or the configuration changes. It also controls the player's sound. The
 * muted flag and the listener are shared by mute, restoreVolume and setVolume, and each of them
 * reports the result to the listener as a VideoMuteHandler.
 */
package ir.tapsell.sdk;

import android.content.res.Configuration;
import android.media.AudioManager;

import androidx.media3.common.Player;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;

import videoplayer.VideoMuteHandler;

public final class AspectRatioVideoView extends BasePlayerView {
    /**
     * Any listener set here must also be a VideoMuteHandler, because every callback casts it to
     * that type.
     */
    public VolumeListener muteListener;
    public boolean videoReady;
    public boolean muted;

    /**
     * Keeps the view's full width or full height, whichever the video ratio allows, and shrinks
     * the other side; a view not yet laid out (a zero side) is left alone.
     */
    public final void applyVideoAspectRatio(int i, int i2) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float f = (float) i / i2;
        // Example: a 1080x1920 view and a 1920x1080 video give a ratio of 1.78, above 0.56, so the
        // height becomes 1080/1.78 = 607 and the result is 1080x607.
        if (f > (float) width / height) {
            height = (int) (width / f);
        } else {
            width = (int) (height * f);
        }
        setMeasuredDimension(width, height);
        requestLayout();
    }

    public final void updateAspectRatio() {
        int i;
        int i2;
        if (getPlayer() != null) {
            i = getPlayer().getVideoSize().width;
            i2 = getPlayer().getVideoSize().height;
        } else {
            i = 0;
            i2 = 0;
        }
        // Returns when there is no player or the video size is not yet known, which also keeps a
        // zero height out of the division above.
        if (i <= 0 || i2 <= 0) {
            return;
        }
        applyVideoAspectRatio(i, i2);
    }

    public final void mute() {
        this.muted = true;
        setVolume(0);
        VolumeListener volumeListener = this.muteListener;
        if (volumeListener != null) {
            ((VideoMuteHandler) volumeListener).onMuted();
        }
    }

    /**
     * Turns the sound back on at the device's media-stream level, scaled to 0–100. Example: level
     * 5 of 15 gives 33, and level 1 of 15 gives 6, which is raised to the floor of 20 so the video
     * stays audible.
     */
    public final void restoreVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
        if (audioManager != null) {
            int streamVolume = audioManager.getStreamVolume(3);
            int streamMaxVolume = audioManager.getStreamMaxVolume(3);
            this.muted = false;
            int i = (streamVolume * 100) / streamMaxVolume;
            if (i < 20) {
                i = 20;
            }
            setVolume(i);
            VolumeListener volumeListener = this.muteListener;
            if (volumeListener != null) {
                ((VideoMuteHandler) volumeListener).onUnmuted();
            }
        }
    }

    /**
     * Takes a 0–100 level and sets the matching player gain, which falls between 0 and 1.
     */
    private void setVolume(int i) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
        if (audioManager != null) {
            int streamMaxVolume = audioManager.getStreamMaxVolume(3);
            // Example: level 0 gives a gain of 0 and counts as muted; 20 gives about 0.048; 100
            // gives 1, because the log term is taken as 0.
            int i2 = 100 - i;
            // Logarithmic gain relative to the 0–100 volume scale
            float f = (float) (1.0d - ((i2 > 0 ? Math.log(i2) : 0.0d) / Math.log(100)));
            if (f <= 0.001d) {
                this.muted = true;
                VolumeListener volumeListener = this.muteListener;
                if (volumeListener != null) {
                    ((VideoMuteHandler) volumeListener).onMuted();
                }
            } else {
                this.muted = false;
                VolumeListener volumeListener3 = this.muteListener;
                if (volumeListener3 != null) {
                    ((VideoMuteHandler) volumeListener3).onUnmuted();
                }
            }
            if (getPlayer() != null) {
                // Any error from the player is ignored, so the muted flag and the listener have
                // already changed even if the gain was not applied.
                try {
                    getPlayer().setVolume(f);
                } catch (Throwable unused) {
                }
            }
        }
    }

    public void setMuteListener(VolumeListener volumeListener) {
        this.muteListener = volumeListener;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The superclass runs first so that the size read during the re-fit is current.
        super.onConfigurationChanged(configuration);
        updateAspectRatio();
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updateAspectRatio();
    }

    public AspectRatioVideoView(TapsellAdActivity tapsellAdActivity) {
        super(tapsellAdActivity);
    }

    @Override
    public Player getPlayer() {
        return super.getPlayer();
    }
}
