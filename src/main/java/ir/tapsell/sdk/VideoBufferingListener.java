/*
 * Copies MediaPlayer buffering progress into a VideoPlayerView's bufferPercent so the view can
 * read the latest percentage.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;

public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final VideoPlayerView view;

    public VideoBufferingListener(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        // Only the latest value is kept; earlier updates are overwritten.
        this.view.bufferPercent = percent;
    }
}
