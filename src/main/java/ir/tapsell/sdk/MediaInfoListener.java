/*
 * Reacts to media-player info events in one of two ways, chosen by kind. Kind 0 shows or hides a
 * progress indicator as buffering starts and ends. Any other kind passes the event on to the video
 * view's own listener. The target must match the kind, because each branch casts it.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;
import android.view.View;

import ir.tapsell.sdk.advertiser.views.DilatingDotsProgressBar;

public final class MediaInfoListener implements android.media.MediaPlayer.OnInfoListener {
    public final int kind;

    public final View target;

    public MediaInfoListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int j) {
         switch (this.kind) {
            case 0:
               {
                // 3: rendering started, 701: buffering started, 702: buffering ended
                DilatingDotsProgressBar progressBar = (DilatingDotsProgressBar) this.target;
                if (3 == what) {
                    progressBar.hideNow();
                }
                if (701 == what) {
                    progressBar.showNow();
                }
                if (702 == what) {
                    progressBar.hideNow();
                }
                // Returns false, so the event is not reported as handled.
                return false;
               }
            default:
               {
                ir.tapsell.sdk.advertiser.views.VideoPlayerView videoView = (ir.tapsell.sdk.advertiser.views.VideoPlayerView) this.target;
                MediaPlayer.OnInfoListener onInfoListener = videoView.onInfoListener;
                if (onInfoListener != null) {
                    onInfoListener.onInfo(mediaPlayer, what, j);
                }
                // Returns true even when the video view has no listener to forward to.
                return true;
               }
         }
    }
}
