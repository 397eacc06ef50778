/*
 * Builds and runs a full-screen black dialog that plays the video of a native video suggestion.
 * The root layout holds an initially invisible video container (player, donut progress at
 * bottom-left, mute button at top-right, icon at top-left), with loading dots on top. onCreate
 * wires the player's listeners to this dialog and loads the creative's video URL. `startPlayback`
 * then reveals the container once `ready` is set. The hosting fragment calls `startPlayback` on
 * every resume. Pressing volume up unmutes a muted player.
 */
package ir.tapsell.sdk;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import logging.AdLog;

import util.JsonWriterHelper;
import config.TapsellConfig;
import listeners.ViewClickListener;

import ir.tapsell.sdk.advertiser.views.DilatingDotsProgressBar;
import ir.tapsell.sdk.advertiser.views.DilatingDotsStyle;
import ir.tapsell.sdk.advertiser.views.DonutProgress;
import ir.tapsell.sdk.advertiser.views.DonutProgressStyle;
import ir.tapsell.sdk.advertiser.views.VideoPlayerView;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;
import ir.tapsell.sdk.models.wrappers.NativeVideoCreativeWrapper;

/**
 * Native video dialog shown to user.
 */
public final class NativeVideoDialog extends Dialog {

    /**
     * Fixed at construction; when it is null, onCreate dismisses the dialog instead of loading a
     * video.
     */
    public final NativeVideoAdSuggestion suggestion;
    /**
     * The view fields below stay null until onCreate builds them, so methods that use them must
     * run after the dialog is created.
     */
    public VideoPlayerView videoView;
    public RelativeLayout videoContainer;
    public DonutProgress donutProgress;
    /**
     * Bound to the main looper in onCreate, so runnables posted to it run on the UI thread.
     */
    public Handler handler;
    public ImageView muteButton;
    /**
     * Gates `startPlayback`; while false, that call does nothing, so a resume before the player is
     * ready leaves the container hidden.
     */
    public boolean ready = false;

    public NativeVideoDialog(Activity activity, NativeVideoAdSuggestion suggestionModel) {
        // The fullscreen no-title theme makes the dialog cover the whole screen.
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        suggestion = suggestionModel;
    }

    /**
     * Starts the player, reapplies its mute state and detaches the prepared listener, then shows
     * the video container that onCreate left invisible. Any exception is logged and swallowed, so
     * the dialog stays open with the container in whatever state it reached.
     */
    public void startPlayback() {
        if (ready) {
            try {
                videoView.start();
                videoView.applyMuteState();
                videoView.setOnPreparedListener(null);
                videoContainer.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                AdLog.logError(ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content view is set, which is why this
        // comes before `setContentView` further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        //root container
        RelativeLayout root = new RelativeLayout(this.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.BLACK);

        //content container
        videoContainer = new RelativeLayout(this.getContext());
        videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Everything inside stays hidden until startPlayback makes this container visible. The
        // loading dots sit on the root, above this container.
        videoContainer.setVisibility(View.INVISIBLE);

        //loading progressbar
        DilatingDotsProgressBar progressBar = new DilatingDotsProgressBar(this.getContext(), null, 0, new DilatingDotsStyle(ViewUtils.dpToPixels(this.getContext().getResources(), 8)));
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Padding of 8 dp converted to whole pixels; the cast truncates any fraction.
        int defaultPadding = (int) JsonWriterHelper.dpToPx(this, 8);
        progressBar.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        loadingParams.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(loadingParams);

        //video view
        videoView = new VideoPlayerView(this.getContext(), null, 0);
        // Initial player state and listeners
        videoView.currentState = 0;
        videoView.targetState = 0;
        videoView.surfaceHolder = null;
        videoView.mediaPlayer = null;
        videoView.sizeChangedListener = new VideoSizeChangeListener(videoView);
        videoView.preparedListener = new VideoPreparedListener(videoView, 1);
        videoView.completionListener = new VideoCompletionListener(videoView, 1);
        videoView.infoListener = new MediaInfoListener(videoView, 1);
        videoView.errorListener = new VideoErrorListener(videoView, 1);
        videoView.bufferingUpdateListener = new VideoBufferingListener(videoView);
        videoView.playbackListener = null;

        // The surface callback is attached to the player's holder. PUSH_BUFFERS is a legacy
        // surface type that newer platforms ignore.
        SurfaceHolder.Callback callback = new VideoSurfaceCallback(videoView);
        videoView.videoWidth = 0;
        videoView.videoHeight = 0;
        videoView.getHolder().addCallback(callback);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.setFocusable(true);
        videoView.setFocusableInTouchMode(true);
        videoView.requestFocus();
        videoView.currentState = 0;
        videoView.targetState = 0;
        videoView.muted = false;
        videoView.mutedByUser = false;
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoViewParams.addRule(CENTER_IN_PARENT);
        videoView.setLayoutParams(videoViewParams);
        videoView.setVisibility(View.VISIBLE);

        //add views
        videoContainer.addView(videoView);

        //show progressBar
        progressBar.showNow();
        // Installs a separate info listener built around the loading dots through the setter. This
        // is distinct from the `infoListener` field assigned above.
        videoView.setOnInfoListener(new MediaInfoListener(progressBar, 0));

        //donut
        donutProgress = new DonutProgress(this.getContext(), null, 0, new DonutProgressStyle(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getContext().getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getContext().getResources().getDisplayMetrics()),
                (12 * this.getContext().getResources().getDisplayMetrics().scaledDensity),
                Color.rgb(35, 31, 32)
        ));
        donutProgress.setProgress(0);
        // A fixed 34 dp square with 10 dp margins, pinned to the bottom-left corner of the video
        // container.
        RelativeLayout.LayoutParams donutParams = new RelativeLayout.LayoutParams((int)
                JsonWriterHelper.dpToPx(this, 34), (int) JsonWriterHelper.dpToPx(this, 34));
        donutParams.setMargins((int) JsonWriterHelper.dpToPx(this, 10),(int) JsonWriterHelper.dpToPx(this, 10),(int) JsonWriterHelper.dpToPx(this, 10), (int) JsonWriterHelper.dpToPx(this, 10));
        donutParams.addRule(ALIGN_PARENT_BOTTOM);
        donutParams.addRule(ALIGN_PARENT_LEFT);
        donutProgress.setLayoutParams(donutParams);
        videoContainer.addView(donutProgress);

        //mute button
        muteButton = new ImageView(this.getContext());
        RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams((int) JsonWriterHelper.dpToPx(this, 34), (int) JsonWriterHelper.dpToPx(this, 34));
        buttonLayoutParam.addRule(ALIGN_PARENT_RIGHT);
        buttonLayoutParam.addRule(ALIGN_PARENT_TOP);
        // The left margin uses a different dp helper from the other three, but each margin asks
        // for 12 dp.
        buttonLayoutParam.setMargins((int) ViewUtils.dpToPixels(this.getContext().getResources(), 12), (int) JsonWriterHelper.dpToPx(this, 12),
                (int) JsonWriterHelper.dpToPx(this, 12), (int) JsonWriterHelper.dpToPx(this, 12));
        muteButton.setLayoutParams(buttonLayoutParam);
        muteButton.setPadding(0, 0, 0, 0);
        muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
        //get initial state of mute button
        AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The mute button, icon, content layers and `setContentView` are all set up only when the
        // audio service is returned. The ringer mode picks the starting icon: silent or vibrate
        // shows sound-off, normal shows sound-on, and any other value leaves the button without an
        // image.
        if (audioManager != null) {
            int ringerMode = audioManager.getRingerMode();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    muteButton.setImageResource(R.drawable.ic_sound_off);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    muteButton.setImageResource(R.drawable.ic_sound_on);
                    break;
            }
            videoContainer.addView(muteButton);

            ImageView imageView = new ImageView(this.getContext());
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams((int) JsonWriterHelper.dpToPx(this, 34), (int) JsonWriterHelper.dpToPx(this, 34));
            imageViewParams.addRule(ALIGN_PARENT_LEFT);
            imageViewParams.addRule(ALIGN_PARENT_TOP);
            imageViewParams.setMargins((int) ViewUtils.dpToPixels(this.getContext().getResources(), 8), (int) JsonWriterHelper.dpToPx(this, 8),
                    (int) JsonWriterHelper.dpToPx(this, 8), (int) JsonWriterHelper.dpToPx(this, 8));
            imageView.setLayoutParams(imageViewParams);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The icon is fetched from the configured icon URL into a 34 dp view in the top-left
            // corner.
            ImageLoader2.load(imageView, TapsellConfig.getIconUrl(), null);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setVisibility(View.VISIBLE);

            videoContainer.addView(imageView);

            //add content layer to root
            root.addView(videoContainer);
            // Added after the video container so the loading dots draw above it and stay visible
            // while the container is invisible.
            root.addView(progressBar);

            //set root as content view
            setContentView(root);
        }

        //update donut view
        handler = new Handler(Looper.getMainLooper());
        // Resets the donut to zero before the delayed runnable below is scheduled.
        if(donutProgress != null) {
            donutProgress.setProgress(0);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Runnable runnable = new androidx.activity.b_2(this, 17);
            // The runnable is built from this dialog and 17. It runs once, 400 ms later, on the
            // main thread.
            handler.postDelayed(runnable, 400);
        }

        //start video playback
        if (videoView != null && suggestion != null) {
            videoView.setMuteListener(new DelegatingViewListener(this));
            muteButton.setOnClickListener(new ViewClickListener(this, 10));
            videoView.setOnPreparedListener(new VideoPreparedListener(this, 0));
            // The creative is cast to the native video wrapper, so a creative of any other type
            // throws ClassCastException here.
            videoView.setVideoURI(Uri.parse(((NativeVideoCreativeWrapper) suggestion.getCreative()).getVideoUrl()));
            videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
            videoView.setOnErrorListener(new VideoErrorListener(this, 0));
        } else {
            // Reached only when the suggestion is null, because `videoView` was assigned earlier
            // in this method.
            dismiss();
        }
    }

    /**
     * Unmutes the video when the volume up key is pressed.
     *
     * @param keyCode the key code of the pressed key
     * @param event   the detail of current event
     * @return the result of the default key handling
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only volume up unmutes, and only a muted player. The event still goes to the default
        // handling, so the system volume changes as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (videoView != null && videoView.muted) {
                videoView.unmute();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
