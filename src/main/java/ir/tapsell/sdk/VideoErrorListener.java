/*
 * Error callback for the same two kinds of target. Kind 0 marks the dialog not ready, dismisses it
 * and returns false, leaving the error unhandled for MediaPlayer. Every other kind logs and
 * reports the what and extra codes and sets the view's states to -1. It then hides the controller
 * and, unless the view's own error listener handles the error, calls the view's completion
 * listener itself. That branch always returns true.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;

import logging.AdLog;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;
import ir.tapsell.sdk.network.remote.SentryClient;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public VideoErrorListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        switch (kind) {
            case 0: {
                NativeVideoDialog dialog = (NativeVideoDialog) target;
                dialog.ready = false;
                dialog.dismiss();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call its completion listener if one is set.
                return false;
            }
            default: {
                AdLog.debug("BaseVideoView", what + ", " + extra);
                // Example: what 1 and extra 2 log "1, 2" and report "Error: 1,2".
                SentryClient.reportError(null, "Error: " + what + "," + extra, SdkErrorTypeEnum.TAPSELL_VIDEO);
                VideoPlayerView view = (VideoPlayerView) this.target;
                view.currentState = -1;
                view.targetState = -1;

                if (view.mediaController != null) {
                    view.mediaController.hide();
                }

                // The view's error listener is called only when set. A true result from it skips
                // the completion fallback.
                if (view.onErrorListener == null || !view.onErrorListener.onError(view.mediaPlayer, what, extra)) {
                    try {
                        if (view.onCompletionListener != null) {
                            view.onCompletionListener.onCompletion(view.mediaPlayer);
                        }
                    } catch (Throwable throwable) {
                        String stackTrace = Log.getStackTraceString(throwable);
                        String tag = AdLog.tag("");
                        AdLog.log(false, 5, tag, stackTrace, null);
                    }
                }

                break;
            }
        }

        // Returning true marks the error handled, so MediaPlayer does not also call its own
        // completion listener; the fallback above covers that case.
        return true;
    }
}
