/*
 * Runnable whose work is chosen by kind, with its inputs kept in untyped fields that each branch
 * casts back. Kind 0 checks a cached ad for a zone and id and reports any rejection through a show
 * callback code. An accepted ad is marked, its listener subscribed, and its activity launched on
 * the main thread with the show options as intent extras. Kind 1 is one playback tick: it passes
 * the position to progress listeners, fires completion listeners at the end, then calls the
 * progress tracker. Every other kind runs a block inside an optional trace section and publishes
 * success or failure to a LiveData and a completer.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import androidx.media3.common.Player;

import logging.AdLog;

import lambdas.CompleterConfig;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.advertiser.TapsellShowListenerManager;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;
import ir.tapsell.sdk.repository.AdRepository;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import launcher.ActivityLauncher;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;

import billboard.PlaybackPosition;
import billboard.VideoListeners;

import app.advertising.Duration;

import tracking.ProgressTracker;

public final class ShowAdRunnable implements Runnable {

    /**
     * The field contents must match the branch. Kind 0 expects Context, String, listener and
     * options. Kind 1 expects player, tracker, listeners and duration. Other kinds expect a
     * Function0, a MutableLiveData and a CompleterConfig. A mismatch fails with ClassCastException
     * in run.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final String zoneId;
    public final Object fourth;

    /**
     * Always builds a kind 1 playback tick.
     */
    public ShowAdRunnable(Player player, ProgressTracker reporter, VideoListeners videoListeners, String zoneId, Duration duration) {
        this.kind = 1;
        this.first = player;
        this.second = reporter;
        this.third = videoListeners;
        this.zoneId = zoneId;
        this.fourth = duration;
    }

    /**
     * General constructor for kind 0 and the default branch. In the default branch, zoneId doubles
     * as the trace section name and first is not read.
     */
    public ShowAdRunnable(Object first, String zoneId, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.zoneId = zoneId;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) first;
                String adId = (String) second;
                TapsellAdShowListener showListener = (TapsellAdShowListener) third;
                TapsellShowOptions tapsellShowOptions = (TapsellShowOptions) fourth;

                AdRepository adRepositoryHelper = AdRepository.getInstance(context);
                TapsellAdModel ad = adRepositoryHelper.getAd(1, this.zoneId, adId);

                // An ad is rejected when it or its suggestion is missing. It is also rejected when
                // an expiration is set and either the cache time is missing or expiration plus
                // cache time is below now. Example: expiration 1000, cache time 500, now 1600
                // gives 1500 < 1600, so the ad is rejected. With no expiration, the cache time is
                // not checked at all.
                if (ad == null || ad.getAdSuggestion() == null ||
                        (ad.getAdSuggestion().getExpirationTimeInMillis() != null &&
                                (ad.getCacheTime() == null ||
                                        ad.getAdSuggestion().getExpirationTimeInMillis() + ad.getCacheTime() <
                                                Calendar.getInstance().getTimeInMillis()))) {
                    AdLog.debug("TapsellPlatformController", "Ad is Expired/Invalid.");
                    // The three rejections post codes 0, 1 and 2 in check order, so an invalid ad
                    // reports 0 even when it was also already shown.
                    ShowCallbackRunnable showCallbackRunnable = new ShowCallbackRunnable(showListener, 0);
                    ViewUtils.postCallback(showCallbackRunnable);
                    return;
                }

                if (ad.getAdSuggestion().isDoingReported()) {
                    AdLog.debug("TapsellPlatformController", "Ad is already shown.");
                    ShowCallbackRunnable showCallbackRunnable = new ShowCallbackRunnable(showListener, 1);
                    ViewUtils.postCallback(showCallbackRunnable);
                    return;
                }

                if (ad.getAdSuggestion().getCreative() == null || !ad.getAdSuggestion().getCreative().isSupported()) {
                    AdLog.debug("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");
                    ShowCallbackRunnable showCallbackRunnable = new ShowCallbackRunnable(showListener, 2);
                    ViewUtils.postCallback(showCallbackRunnable);
                    return;
                }

                // The ad is marked and the listener registered under the suggestion id before
                // notifyAdOpened runs and the activity starts.
                ad.getAdSuggestion().reportAdIsDoing(context);
                TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(
                        ad.getAdSuggestion().getSuggestionId().toString(), showListener);

                String tag = AdLog.tag("TapsellPlatformController");
                AdLog.log(false, 4, tag, "Showing Ad", null);
                TapsellShowListenerManager.getInstance().notifyAdOpened(ad);

                Intent intent = new Intent(context, TapsellAdActivity.class);
                intent.putExtra("ROTATION_MODE", tapsellShowOptions.getRotationMode());
                intent.putExtra("IMMERSIVE_MODE", tapsellShowOptions.isImmersiveMode());
                intent.putExtra("BACK_DISABLED", tapsellShowOptions.isBackDisabled());
                intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON", tapsellShowOptions.isVideoBannerDeviceBackButton());
                intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON_START_DURATION",
                        tapsellShowOptions.getVideoBannerDeviceBackButtonStartDuration());
                intent.putExtra("SHOW_DIALOG", tapsellShowOptions.isShowDialog());
                // Each optional dialog or toast value is added only when non-null, so an unset
                // option leaves the extra absent. The keys keep the "DIAlOG" spelling; changing it
                // changes the extra names.
                if (tapsellShowOptions.getWarnBackPressedDialogTitle() != null) {
                    intent.putExtra("BACK_DIAlOG_TITLE", tapsellShowOptions.getWarnBackPressedDialogTitle());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogTitleTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_TITLE_TEXT_COLOR", tapsellShowOptions.getWarnBackPressedDialogTitleTextColor());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogMessage() != null) {
                    intent.putExtra("BACK_DIAlOG_MESSAGE", tapsellShowOptions.getWarnBackPressedDialogMessage());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogMessageTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_MESSAGE_TEXT_COLOR", tapsellShowOptions.getWarnBackPressedDialogMessageTextColor());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonText() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT", tapsellShowOptions.getWarnBackPressedDialogPositiveButtonText());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonText() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT", tapsellShowOptions.getWarnBackPressedDialogNegativeButtonText());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", tapsellShowOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", tapsellShowOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", tapsellShowOptions.getWarnBackPressedDialogPositiveButtonTextColor());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonTextColor() != null) {
                    intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", tapsellShowOptions.getWarnBackPressedDialogNegativeButtonTextColor());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogBackgroundResId() != null) {
                    intent.putExtra("BACK_DIAlOG_BACKGROUND_RES_ID", tapsellShowOptions.getWarnBackPressedDialogBackgroundResId());
                }
                if (tapsellShowOptions.getBackDisabledToastMessage() != null) {
                    intent.putExtra("BACK_DISABLED_TOAST_MESSAGE", tapsellShowOptions.getBackDisabledToastMessage());
                }
                intent.putExtra("ZONE_ID", zoneId);
                intent.putExtra("AD_ID", adId);
                intent.putExtra("LOAD_STATE", 1);

                // The launch is posted to the main looper, so the activity start runs on the UI
                // thread whatever thread called run.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ActivityLauncher(context, 15, intent, false));
                break;
            }
            case 1: {
                Player player = (Player) this.first;
                ProgressTracker reporter = (ProgressTracker) this.second;
                VideoListeners videoListeners = (VideoListeners) this.third;
                Duration duration = (Duration) fourth;

                // Listeners are only notified while the player is playing; the tracker call below
                // runs either way.
                if (player.isPlaying()) {
                    long currentPosition = player.getCurrentPosition();
                    long videoDuration = player.getDuration();
                    // Guards against an unknown duration, which Media3 reports as a negative
                    // value, so no PlaybackPosition is built from it.
                    if (videoDuration > 0) {
                        PlaybackPosition playbackPosition = new PlaybackPosition(currentPosition, videoDuration);

                        ArrayList progressListeners = videoListeners.progressChange;
                        // The count is read before the loop, so listeners added during a callback
                        // are not called in this tick.
                        int progressCount = progressListeners.size();
                        for (int index = 0; index < progressCount; index++) {
                            ((Function1) progressListeners.get(index)).invoke(playbackPosition);
                        }
                    }

                    // Position and duration are read again here. Completion fires on every tick
                    // where the player is still playing at or past the end. Example: duration
                    // 30000, position 30000.
                    if (videoDuration > 0 && player.getCurrentPosition() >= player.getDuration()) {
                        ArrayList completionListeners = videoListeners.completion;
                        int completionCount = completionListeners.size();
                        for (int index = 0; index < completionCount; index++) {
                            ((Function0) completionListeners.get(index)).invoke();
                        }
                    }
                }

                // The tracker receives the same zone, duration, player and listeners on every
                // tick.
                reporter.report(zoneId, duration, player, videoListeners);
                break;
            }
            default: {
                String coroutineName = this.zoneId;
                Function0 block = (Function0) this.second;
                MutableLiveData status = (MutableLiveData) this.third;
                CompleterConfig completion = (CompleterConfig) this.fourth;

                // Tracing state is read once, so beginSection and endSection stay paired even if
                // tracing is toggled during the block.
                boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();
                try {
                    if (isTracingEnabled) {
                        // androidx.tracing cuts the name to the platform's section length limit.
                        androidx.tracing.Trace.beginSection(coroutineName);
                    }
                    try {
                        // Any Throwable from the block, Errors included, becomes a FAILURE state
                        // and a completer exception instead of escaping run.
                        block.invoke();
                        Operation.State.SUCCESS success = Operation.SUCCESS;
                        // postValue lets this branch run off the main thread. The LiveData is
                        // updated before the completer in both outcomes.
                        status.postValue(success);
                        completion.set(success);
                    } catch (Throwable throwable) {
                        Operation.State.FAILURE failure = new Operation.State.FAILURE(throwable);
                        status.postValue(failure);
                        completion.setException(throwable);
                    }
                } finally {
                    // Runs in finally, so the section also closes if postValue or the completer
                    // throws.
                    if (isTracingEnabled) {
                        androidx.tracing.Trace.endSection();
                    }
                }
            }
        }
    }
}
