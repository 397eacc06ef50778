/*
 * Connects a VideoPlayerView to its surface lifecycle. Creating the surface stores the holder and
 * opens the video, and a size change may start playback. Destroying the surface hides any media
 * controller and releases the player.
 */
package ir.tapsell.sdk;

import android.view.SurfaceHolder;
import android.widget.MediaController;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoPlayerView videoView;

    public VideoSurfaceCallback(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        this.videoView.surfaceWidth = w;
        this.videoView.surfaceHeight = h;
        // Playback starts only when a media player exists, targetState is 3 and the video size
        // equals the new surface size. Any pending seek position is applied before start.
        boolean isValidState = this.videoView.targetState == 3;
        boolean hasValidSize = this.videoView.videoWidth == w && this.videoView.videoHeight == h;
        if (this.videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.seekTo(this.videoView.seekWhenPrepared);
            }

            this.videoView.start();
        }

    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.videoView.surfaceHolder = surfaceHolder;
        this.videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.videoView.surfaceHolder = null;
        MediaController mediaController = this.videoView.mediaController;
        if (mediaController != null) {
            mediaController.hide();
        }

        this.videoView.release(true);
    }
}
