package ir.tapsell.sdk.nativeads.views.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ir.tapsell.sdk.NativeVideoDialogFragment;
import ir.tapsell.sdk.advertiser.views.VideoPlayerView;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

/**
 * The view a native video ad plays in: a frame around one video surface. autoPlay records
 * whether the ad asked for the video to start by itself.
 */
public class TapsellNativeVideoPlayer extends FrameLayout {
    public final VideoPlayerView videoView;
    public boolean autoPlay;

    public TapsellNativeVideoPlayer(Context context) {
        this(context, null);
    }

    public TapsellNativeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoPlayerView(context, null, 0);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a media player is open, so that its duration can be read. */
    public boolean hasPlayer() {
        return videoView.mediaPlayer != null;
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void muteVideo() {
        videoView.muted = true;
        videoView.mutedByUser = true;
        videoView.applyMuteState();
    }

    public void unMuteVideo() {
        videoView.unmute();
    }

    public boolean isMuted() {
        return videoView.muted;
    }

    /**
     * Plays the ad full screen in a dialog over the activity, pausing the video here first.
     * Nothing happens when context is not an Activity.
     */
    public void fullscreenVideo(Context context, NativeVideoAdSuggestion suggestion) {
        if (!(context instanceof Activity)) {
            return;
        }
        pause();
        NativeVideoDialogFragment fragment = new NativeVideoDialogFragment();
        fragment.suggestion = suggestion;
        fragment.show(((Activity) context).getFragmentManager(), "NativeVideoDialog");
    }
}
