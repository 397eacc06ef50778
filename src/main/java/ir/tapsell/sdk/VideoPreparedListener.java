/*
 * Prepared callback for the same two kinds of target. Kind 0 marks the dialog ready and starts its
 * playback. Every other kind sets the view to state 2, allows pause and both seek directions,
 * calls the view's prepared listener and enables the controller. It then records the video size
 * and applies any pending seek. If the target state is 3, playback starts, but when the size is
 * known only if the surface already has exactly that size.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import ir.tapsell.sdk.advertiser.views.VideoPlayerView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public VideoPreparedListener(KeyEvent.Callback event, int kind) {
        this.kind = kind;
        this.target = event;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (kind) {
            case 0: {
                NativeVideoDialog dialog = (NativeVideoDialog) target;
                dialog.ready = true;
                dialog.startPlayback();
                return;
            }
            default: {
                VideoPlayerView view = (VideoPlayerView) target;
                view.currentState = 2;
                view.canPause = true;
                view.canSeekBack = true;
                view.canSeekForward = true;
                if (view.onPreparedListener != null) {
                    view.onPreparedListener.onPrepared(view.mediaPlayer);
                }

                if (view.mediaController != null) {
                    view.mediaController.setEnabled(true);
                }

                // The size comes from the callback's player argument, not from the view's stored
                // player.
                view.videoWidth = player.getVideoWidth();
                view.videoHeight = player.getVideoHeight();
                // A seekWhenPrepared value of 0 means no pending seek. The value is kept so the
                // controller check below can use it.
                int seekPosition = view.seekWhenPrepared;
                if (seekPosition != 0) {
                    view.seekTo(seekPosition);
                }

                // A fixed size is requested first. Playback starts here only when the surface
                // already equals the video size. Example: a 640x360 video on a 1080x608 surface
                // does not start in this callback.
                if (view.videoWidth != 0 && view.videoHeight != 0) {
                    view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
                    if (view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight) {
                        if (view.targetState == 3) {
                            view.start();
                            if (view.mediaController != null) {
                                view.mediaController.show();
                            }
                        } else if (!view.isPlaying() && (seekPosition != 0 || view.getCurrentPosition() > 0)) {
                            if (view.mediaController != null) {
                                view.mediaController.show(0);
                            }
                        }
                    }
                } else if (view.targetState == 3) {
                    view.start();
                }
                return;
            }
        }
    }
}
