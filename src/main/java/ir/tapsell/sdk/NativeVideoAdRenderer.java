/*
 * Drives the control overlay of a native video ad: it resolves the icon drawables once, then
 * shows, hides and sizes the overlay views for each PlayerState. It also passes play, pause and
 * mute calls on to the video player and records them on the ad model. The view fields and
 * videoPlayer are not set here and must be assigned from outside before updateViewState runs,
 * because that method reads videoPlayer's context and touches every view without null checks.
 * setMuted and play call updateViewState, so the same ordering applies to them.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoBitmapDrawableSet;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoIconSet;
import ir.tapsell.sdk.nativeads.views.videoplayer.TapsellNativeVideoPlayer;

public final class NativeVideoAdRenderer {

    public final TapsellNativeVideoAdModel adModel;
    public final Drawable fullscreenDrawable;
    public final Drawable soundOffDrawable;
    public final Drawable soundOnDrawable;
    public final Drawable playDrawable;
    public final Drawable replayDrawable;

    /**
     * Pixel width of the whole display, read once when the renderer is created; every icon size
     * below is a fraction of it.
     */
    public final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public View playOverlay;
    public ImageView muteButton;
    public ImageView fullscreenButton;
    public ImageView centerIcon;
    public ImageView topLeftIcon;

    public TextView statusText;
    public TapsellNativeVideoPlayer videoPlayer;

    public NativeVideoAdRenderer(Context context, TapsellNativeVideoAdModel adModel, TapsellNativeVideoIconSet iconSet) {
        this.adModel = adModel;

        TapsellNativeVideoBitmapDrawableSet bitmapDrawableSet = new TapsellNativeVideoBitmapDrawableSet(context, iconSet);
        // Each drawable prefers the bitmap from the supplied icon set and falls back to the
        // bundled resource when the set's getter returns null.
        fullscreenDrawable = bitmapDrawableSet.getFullscreenBitmapDrawable() != null ? bitmapDrawableSet.getFullscreenBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_fullscreen);
        soundOffDrawable = bitmapDrawableSet.getSoundOffBitmapDrawable() != null ? bitmapDrawableSet.getSoundOffBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_sound_off);
        soundOnDrawable = bitmapDrawableSet.getSoundOnBitmapDrawable() != null ? bitmapDrawableSet.getSoundOnBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_sound_on);
        playDrawable = bitmapDrawableSet.getPlayBitmapDrawable() != null ? bitmapDrawableSet.getPlayBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_play);
        replayDrawable = bitmapDrawableSet.getReplayBitmapDrawable() != null ? bitmapDrawableSet.getReplayBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_replay);
        Drawable skipDrawable = bitmapDrawableSet.getSkipBitmapDrawable() != null ? bitmapDrawableSet.getSkipBitmapDrawable() : context.getResources().getDrawable(R.drawable.ic_skip);
    }

    public final void updateViewState(PlayerState state) {
        Context context = videoPlayer.getContext();
        // Both buttons are hidden first; only PLAYING, UNMUTED and MUTED show them again, and only
        // when the ad model enables each one, so the other states always leave them hidden.
        muteButton.setVisibility(View.INVISIBLE);
        fullscreenButton.setVisibility(View.INVISIBLE);
        switch (state) {
            case LOADING:
                statusText.setText("در حال دریافت ویدیو ...");
                statusText.setTextColor(Color.WHITE);
                statusText.setVisibility(View.VISIBLE);
                centerIcon.setVisibility(View.INVISIBLE);
                playOverlay.setVisibility(View.INVISIBLE);
                break;
            case ERROR:
                statusText.setText("بروز خطا در پخش ویدیو");
                statusText.setTextColor(Color.WHITE);
                statusText.setVisibility(View.VISIBLE);
                centerIcon.setVisibility(View.INVISIBLE);
                playOverlay.setVisibility(View.INVISIBLE);
                break;
            case PLAYING:
                centerIcon.setVisibility(View.INVISIBLE);
                playOverlay.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                if (adModel != null && adModel.isFullScreenBtnEnabled())
                    fullscreenButton.setVisibility(View.VISIBLE);
                if (adModel != null && adModel.isMuteVideoBtnEnabled())
                    muteButton.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                String url = "";
                // url stays an empty string when there is no SDK configuration or no SSP asset;
                // the loader receives it together with playDrawable.
                SdkConfigurationResponseModel responseModel = SdkDispatcher.getInstance().getSdkConfiguration();
                if (responseModel != null && responseModel.getSspAsset() != null) {
                    url = responseModel.getSspAsset().getPlayVideoIconUrl();
                }
                ImageLoader2.load(centerIcon, url, playDrawable);
                centerIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                playOverlay.setVisibility(View.VISIBLE);
                break;
            case REPLAY:
                // REPLAY sets its drawable directly instead of going through the image loader as
                // PAUSED does.
                centerIcon.setImageDrawable(replayDrawable);
                centerIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                playOverlay.setVisibility(View.VISIBLE);
                break;
            case UNMUTED:
                // While unmuted the button shows soundOffDrawable, and while muted it shows
                // soundOnDrawable; unlike PLAYING, these two states leave centerIcon, the overlay
                // and the status text as they were.
                muteButton.setImageDrawable(soundOffDrawable);
                if (adModel != null && adModel.isFullScreenBtnEnabled())
                    fullscreenButton.setVisibility(View.VISIBLE);
                if (adModel != null && adModel.isMuteVideoBtnEnabled())
                    muteButton.setVisibility(View.VISIBLE);
                break;
            case MUTED:
                muteButton.setImageDrawable(soundOnDrawable);
                if (adModel != null && adModel.isFullScreenBtnEnabled())
                    fullscreenButton.setVisibility(View.VISIBLE);
                if (adModel != null && adModel.isMuteVideoBtnEnabled())
                    muteButton.setVisibility(View.VISIBLE);
                break;
        }
        // Sizes are recomputed on every state change with integer division; for a 1080 px wide
        // screen, the center icon is 154 px square (1080 / 7) and each corner icon is 90 px (1080
        // / 12).
        FrameLayout.LayoutParams centerIconLayoutParams = new FrameLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
        FrameLayout.LayoutParams topLeftIconLayoutParams = new FrameLayout.LayoutParams(screenWidth / 12, screenWidth / 12);
        FrameLayout.LayoutParams bottomRightIconLayoutParams = new FrameLayout.LayoutParams(screenWidth / 12, screenWidth / 12);
        FrameLayout.LayoutParams bottomLeftIconLayoutParams = new FrameLayout.LayoutParams(screenWidth / 12, screenWidth / 12);
        centerIconLayoutParams.gravity = Gravity.CENTER;
        topLeftIconLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Only the top-left icon gets 8 dp margins on all sides; the int cast drops any fractional
        // pixels from the conversion.
        topLeftIconLayoutParams.setMargins((int) ViewUtils.dpToPx(context.getResources(), 8), (int) ViewUtils.dpToPx(context.getResources(), 8), (int) ViewUtils.dpToPx(context.getResources(), 8), (int) ViewUtils.dpToPx(context.getResources(), 8));
        // START and END follow the layout direction, so in right-to-left layouts the mute and
        // fullscreen buttons swap corners.
        bottomRightIconLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        bottomLeftIconLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        centerIcon.setLayoutParams(centerIconLayoutParams);
        topLeftIcon.setLayoutParams(topLeftIconLayoutParams);
        muteButton.setLayoutParams(bottomRightIconLayoutParams);
        fullscreenButton.setLayoutParams(bottomLeftIconLayoutParams);

        centerIcon.requestLayout();
        muteButton.requestLayout();
        fullscreenButton.requestLayout();

    }

    /**
     * Without a player nothing changes, not even the model's mute flag.
     */
    public final void setMuted(boolean isMuted) {
        if (videoPlayer != null) {
            adModel.setMuteVideo(isMuted);
            if (isMuted) {
                videoPlayer.muteVideo();
                updateViewState(PlayerState.MUTED);
            } else {
                videoPlayer.unMuteVideo();
                updateViewState(PlayerState.UNMUTED);
            }
        }
    }

    /**
     * Reports false when no player has been attached.
     */
    public final boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * The model is marked paused only when a player exists to pause.
     */
    public final void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            if (adModel != null)
                adModel.setPaused(true);
        }
    }

    /**
     * The suggestion is told the ad is in progress before playback starts. The model's autoplay
     * and stored mute settings are then applied, and the player starts. The first start sets
     * videoStarted; a later start after pause() finds videoStarted and paused both true and clears
     * paused.
     */
    public final void play() {
        if (adModel != null && adModel.getAdSuggestion() != null && videoPlayer != null && videoPlayer.getContext() != null) {
            adModel.getAdSuggestion().reportAdIsDoing(videoPlayer.getContext());
        }
        if (videoPlayer != null) {
            if (adModel != null) {
                videoPlayer.setAutoPlay(adModel.isAutoStartVideo());
                // Only a stored mute is applied; an unmuted model does not call unMuteVideo, so an
                // earlier mute on the player stays in effect.
                if (adModel.isMuteVideo()) {
                    videoPlayer.muteVideo();
                    updateViewState(PlayerState.MUTED);
                }
            }
            videoPlayer.start();
            if (!adModel.isVideoStarted()) {
                adModel.setVideoStarted(true);
            } else if (adModel.isPaused()) {
                adModel.setPaused(false);
            }
        }
    }
}
