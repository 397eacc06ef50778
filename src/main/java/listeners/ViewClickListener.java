package listeners;

import android.view.View;

import ir.tapsell.sdk.NativeVideoDialog;
import ir.tapsell.sdk.advertiser.views.VideoPlayerView;
import videoplayer.VideoMuteHandler;

/**
 * Click listener picked by kind. Kind 10 is the native video dialog's mute button: it toggles the
 * video's sound and tells the video's mute listener, which keeps the button icon in step.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            default: {
                VideoPlayerView videoView = ((NativeVideoDialog) this.owner).videoView;
                if (videoView == null) {
                    return;
                }
                boolean nowMuted = !videoView.muted;
                if (nowMuted) {
                    videoView.muted = true;
                    videoView.mutedByUser = true;
                    videoView.applyMuteState();
                } else {
                    videoView.unmute();
                }
                if (videoView.muteListener instanceof VideoMuteHandler) {
                    VideoMuteHandler handler = (VideoMuteHandler) videoView.muteListener;
                    if (nowMuted) {
                        handler.onMuted();
                    } else {
                        handler.onUnmuted();
                    }
                }
            }
        }
    }
}
