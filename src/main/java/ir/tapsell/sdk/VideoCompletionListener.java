/*
 * Completion callback shared by two kinds of target, chosen by kind. Kind 0 marks a
 * NativeVideoDialog not ready and dismisses it. Every other kind sets a VideoPlayerView's current
 * and target state to 5 and hides its media controller. It then forwards the event to the view's
 * own completion listener, passing the view's player rather than the callback argument.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    /**
     * Kind and target must agree: kind 0 needs a NativeVideoDialog, any other kind a
     * VideoPlayerView, or the cast in onCompletion fails.
     */
    public final KeyEvent.Callback target;

    public VideoCompletionListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {

        switch (kind) {

            case 0: {
                NativeVideoDialog dialog = (NativeVideoDialog) target;
                dialog.ready = false;
                dialog.dismiss();
                break;
            }
            default: {
                VideoPlayerView view = (VideoPlayerView) this.target;
                // Both states are set, so the view's current and target state agree after
                // completion.
                view.currentState = 5;
                view.targetState = 5;
                if (view.mediaController != null) {
                    view.mediaController.hide();
                }

                if (view.onCompletionListener != null) {
                    view.onCompletionListener.onCompletion(view.mediaPlayer);
                    return;
                }

                break;
            }

        }
    }
}
