/*
 * Handles taps on the controls of a NativeVideoAdRenderer, with type choosing the action. Type 0
 * opens the ad's suggestion in fullscreen, and any other type toggles mute.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.view.View;

import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int type;
    public final NativeVideoAdRenderer videoView;

    public VideoControlClickListener(NativeVideoAdRenderer nativeVideoAdRenderer, int i) {
        this.type = i;
        this.videoView = nativeVideoAdRenderer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NativeVideoAdRenderer nativeVideoAdRenderer = this.videoView;
                View player = nativeVideoAdRenderer.videoPlayer;
                // Fullscreen needs the player, its context and the ad model. If any of them is
                // null, the tap does nothing.
                if (player != null) {
                    Context context = player.getContext();
                    TapsellNativeVideoAdModel tapsellNativeVideoAdModel = nativeVideoAdRenderer.adModel;
                    if (!(tapsellNativeVideoAdModel == null || context == null)) {
                        nativeVideoAdRenderer.videoPlayer.fullscreenVideo(context, tapsellNativeVideoAdModel.getAdSuggestion());
                        return;
                    }
                    return;
                }
                return;
            default:
                NativeVideoAdRenderer renderer = this.videoView;
                // The new mute state is the inverse of what the player currently reports, so each
                // tap alternates between muted and unmuted.
                renderer.setMuted(!renderer.videoPlayer.isMuted());
                return;
        }
    }
}
