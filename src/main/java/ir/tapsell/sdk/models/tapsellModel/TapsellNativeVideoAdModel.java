/*
 * Pairs a native video suggestion with the player options the host chose for it and the player's
 * current state. Callers set the flags as the player starts, pauses or is muted, and read them
 * back later. Every flag starts false and the duration starts at 0 until a setter changes them.
 */
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

/** A native video ad with the player options chosen for it and its playback state. */
public class TapsellNativeVideoAdModel {
    private NativeVideoAdSuggestion adSuggestion;
    /**
     * Whether playback begins by itself once the player is ready.
     */
    private boolean autoStartVideo;
    /**
     * Whether the player offers its fullscreen and mute buttons.
     */
    private boolean fullScreenBtnEnabled;
    private boolean muteVideoBtnEnabled;
    /**
     * The current mute state, which is separate from whether the mute button is shown.
     */
    private boolean muteVideo;
    /**
     * Playback state: videoStarted marks that playback has begun at least once, and paused marks
     * that it is stopped for now.
     */
    private boolean videoStarted;
    private boolean paused;
    /**
     * Set through setVideoDuration in whatever unit the caller passes; no getter is defined here.
     */
    private int videoDuration;

    public NativeVideoAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public void setAdSuggestion(NativeVideoAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    public boolean isAutoStartVideo() {
        return autoStartVideo;
    }

    public void setAutoStartVideo(boolean autoStartVideo) {
        this.autoStartVideo = autoStartVideo;
    }

    public boolean isFullScreenBtnEnabled() {
        return fullScreenBtnEnabled;
    }

    public void setFullScreenBtnEnabled(boolean fullScreenBtnEnabled) {
        this.fullScreenBtnEnabled = fullScreenBtnEnabled;
    }

    public boolean isMuteVideoBtnEnabled() {
        return muteVideoBtnEnabled;
    }

    public void setMuteVideoBtnEnabled(boolean muteVideoBtnEnabled) {
        this.muteVideoBtnEnabled = muteVideoBtnEnabled;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted = videoStarted;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
