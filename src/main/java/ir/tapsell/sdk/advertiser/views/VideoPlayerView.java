/*
 * Plays a video from a Uri on this SurfaceView through an Android MediaPlayer and exposes it to a
 * MediaController through MediaPlayerControl. setVideoURI stores the Uri and calls openVideo,
 * which builds a player only when both the Uri and surfaceHolder are set, replaces any previous
 * player and starts asynchronous preparation. currentState tracks where the player is, and
 * targetState records what callers last asked for. This lets start and pause record a request
 * before the player can act on it, and seekWhenPrepared does the same for seeks. onMeasure fits
 * the view to the video's aspect ratio once its size is known.
 */
package ir.tapsell.sdk.advertiser.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import ir.tapsell.sdk.VolumeListener;

import java.io.IOException;

/**
 * A video view on a SurfaceView driving a MediaPlayer. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 playback completed.
 */
public class VideoPlayerView extends SurfaceView implements MediaController.MediaPlayerControl {
    public Uri uri;
    public int currentState;
    public int targetState;
    /**
     * openVideo returns early while this is null, so it must be set before a player can be
     * created.
     */
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;
    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public int bufferPercent;
    /**
     * Milliseconds, the unit MediaPlayer.seekTo takes; setVideoURI and a seek that runs at once
     * both reset it to 0.
     */
    public int seekWhenPrepared;
    public boolean canPause;
    public boolean canSeekBack;
    public boolean canSeekForward;
    public boolean muted;
    public boolean mutedByUser;
    public VolumeListener muteListener;

    /**
     * openVideo hands these seven to each new MediaPlayer, so they must be assigned before it
     * runs; reassigning one later does not reach a player that already exists.
     */
    public MediaPlayer.OnVideoSizeChangedListener sizeChangedListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    public MediaPlayer.OnSeekCompleteListener playbackListener;

    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnErrorListener onErrorListener;

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size when the spec is UNSPECIFIED and the spec's size for
        // AT_MOST and EXACTLY.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the two aspect ratios without division. Example: a
            // 1920x1080 video in a 1000x1000 space gives 1920000 > 1080000, so height becomes
            // 1000*1080/1920 = 562 by integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // The old player is torn down with targetState kept, so a start or pause requested earlier
        // survives the reopen.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnSeekCompleteListener(playbackListener);
            bufferPercent = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation finishes later through the prepared listener; while currentState is 1,
            // start, pause and seekTo only record requests.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad Uri or data source lands here: both states become -1, and errorListener, if
            // set, gets MEDIA_ERROR_UNKNOWN with extra 0.
            currentState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void release(boolean clearTargetState) {
        // With no player nothing changes, currentState included; with clearTargetState false, as
        // openVideo passes it, the last start or pause request is kept.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        // Example: seekTo(5000) in state 1 stores 5000 in seekWhenPrepared; in state 3 the player
        // seeks to 5000 ms at once and the stored value is cleared.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setMuteListener(VolumeListener listener) {
        muteListener = listener;
    }

    public void applyMuteState() {
        if (mediaPlayer != null) {
            // Muted sets volume 0 and unmuted sets full volume 1 on both channels; with no player,
            // only the flag is kept for a later call.
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void unmute() {
        muted = false;
        mutedByUser = false;
        applyMuteState();
    }
}
