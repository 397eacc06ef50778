/*
 * Reacts to media3 playback-state changes for an AspectRatioVideoView, and acts only when the
 * player reports ready. The first ready state sets the view's videoReady flag and mutes or
 * restores the volume according to the device ringer mode. Each later ready state applies the
 * view's muted flag to the player and notifies its mute listener, which must be a
 * VideoMuteHandler. Every ready state ends by posting a task to the view.
 */
package ir.tapsell.sdk;

import android.media.AudioManager;

import androidx.media3.common.Player;

import videoplayer.VideoMuteHandler;

public final class PlaybackStateListener implements Player.Listener {
    public final AspectRatioVideoView videoView;

    public PlaybackStateListener(AspectRatioVideoView aspectRatioVideoView) {
        this.videoView = aspectRatioVideoView;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        // State 3 is Player.STATE_READY, so the idle, buffering and ended states are ignored.
        if (playbackState == 3) {
            AspectRatioVideoView aspectRatioVideoView = this.videoView;
            if (!aspectRatioVideoView.videoReady) {
                aspectRatioVideoView.videoReady = true;
                AudioManager audioManager = (AudioManager) aspectRatioVideoView.getContext().getSystemService("audio");
                if (audioManager != null) {
                    int ringerMode = audioManager.getRingerMode();
                    // Ringer modes 0 and 1 are silent and vibrate, so the video starts muted. Mode
                    // 2 is normal ring and restores the volume. Any other value leaves the volume
                    // untouched.
                    if (ringerMode == 0 || ringerMode == 1) {
                        aspectRatioVideoView.mute();
                    } else if (ringerMode == 2) {
                        aspectRatioVideoView.restoreVolume();
                    }
                }
            } else if (aspectRatioVideoView.muted) {
                aspectRatioVideoView.getPlayer().setVolume(0.0f);
                VolumeListener volumeListener = aspectRatioVideoView.muteListener;
                if (volumeListener != null) {
                    ((VideoMuteHandler) volumeListener).onMuted();
                }
            } else {
                AudioManager audioManager2 = (AudioManager) aspectRatioVideoView.getContext().getSystemService("audio");
                if (audioManager2 != null) {
                    int streamVolume = audioManager2.getStreamVolume(3);
                    aspectRatioVideoView.getPlayer().setVolume((streamVolume * 100) / audioManager2.getStreamMaxVolume(3));
                    VolumeListener volumeListener2 = aspectRatioVideoView.muteListener;
                    if (volumeListener2 != null) {
                        ((VideoMuteHandler) volumeListener2).onUnmuted();
                    }
                }
            }
            aspectRatioVideoView.post(new androidx.activity.b_2(this, 16));
        }
    }
}
