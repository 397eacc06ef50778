/*
 * Keeps a VideoPlayerView's stored video size in sync with MediaPlayer size changes, resizing its
 * surface holder and requesting a layout when both dimensions are known.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoPlayerView view;

    public VideoSizeChangeListener(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        VideoPlayerView target = this.view;
        // Reads the size back from the player instead of the width and height arguments.
        target.videoWidth = player.getVideoWidth();
        target.videoHeight = player.getVideoHeight();

        // A zero width or height leaves the holder and layout unchanged, though the zero values
        // are still stored.
        if (target.videoWidth != 0 && target.videoHeight != 0) {
            target.getHolder().setFixedSize(target.videoWidth, target.videoHeight);
            target.requestLayout();
        }

    }
}
