/*
 * Registers a callback to run when a TriggerTime fires, and picks the mechanism by the trigger's
 * subtype. Element-relative triggers attach a tag-matching action to one of three cacheStore
 * subjects, chosen by the trigger's state. Video-relative triggers subscribe a playback task to
 * the progress observer of the slot's first video that carries the requested tag. Exact triggers
 * go through registerListeners, which stores a timed task in the pending holder under the trigger
 * id and schedules it on the holder's executor. It also attaches TimingAction listeners for the
 * same id to ad lifecycle lists or tagged subjects, chosen by the target marker.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

import com.google.firebase.crashlytics.internal.common.y_2;

import app.threads.ThreadExecutor;

import app.dispatch2.CommonUtils;
import app.dispatch2.TypedHolder;

import app.advertising.Duration;

import billboard.AdRegistry;
import billboard.BillboardController;
import billboard.Marker;
import billboard.PendingTaskAction;
import billboard.PlaybackTriggerTask;
import billboard.ScheduledTask;
import billboard.SingletonKey;
import billboard.StringMatchAction;
import billboard.TagElement;
import billboard.TimingAction;
import billboard.VideoBillboard;

import ir.tapsell.sdk.ViewUtils;

import java.util.LinkedHashMap;
import java.util.List;

import app.bootstrap.AppServices;
import app.bootstrap.SubjectMapsKt;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition;

import triggers.TriggerCallback;

public final class TriggerScheduler {

    /**
     * Its handlers map a slot tag to that slot's list of VideoBillboard items and is read only
     * when resolving video-relative triggers.
     */
    public final AdRegistry slotStore;
    public final y_2 cacheStore;
    public final BillboardController adConfig;
    /**
     * Its first part is the ThreadExecutor and its second part is the LinkedHashMap of
     * ScheduledTask entries keyed by trigger id.
     */
    public final TypedHolder pending;

    public TriggerScheduler(BillboardController roomRepository, y_2 cacheDatabase,
            AdRegistry sdkManager, TypedHolder localTimeTrigger) {
        this.cacheStore = cacheDatabase;
        this.adConfig = roomRepository;
        this.slotStore = sdkManager;
        this.pending = localTimeTrigger;
    }

    /**
     * Subtypes other than the three handled here, and element states with an ordinal above 2, fall
     * through and register nothing. A video trigger whose slot has no list, or no video with the
     * tag, is also dropped without any error.
     */
    public final void scheduleAt(final TriggerTime trigger, final String uniqueTag,
            final Marker targetElement, final Runnable triggerCallback) {
        if (trigger instanceof TriggerTime.ElementRelative) {
            final TriggerTime.ElementRelative t = (TriggerTime.ElementRelative) trigger;
            String elementTag = t.getElementTag();
            // Ordinal 0 listens on subject h, 1 on b and 2 on c, each keyed by uniqueTag. The last
            // TriggerCallback argument repeats the branch number, and 3 marks the video case.
            switch (t.getState().ordinal()) {
                case 0: {
                    TriggerCallback callback =
                            new TriggerCallback(this, trigger, targetElement, triggerCallback, uniqueTag, 0);
                    ViewUtils.applyToAll(
                            SubjectMapsKt.subjectFor(AppServices.Companion, uniqueTag, cacheStore.h),
                            new StringMatchAction(elementTag, callback));
                    return;
                }
                case 1: {
                    TriggerCallback callback =
                            new TriggerCallback(this, trigger, targetElement, triggerCallback, uniqueTag, 1);
                    ViewUtils.applyToAll(
                            SubjectMapsKt.subjectFor(AppServices.Companion, uniqueTag, cacheStore.b),
                            new StringMatchAction(elementTag, callback));
                    return;
                }
                case 2: {
                    TriggerCallback callback =
                            new TriggerCallback(this, trigger, targetElement, triggerCallback, uniqueTag, 2);
                    ViewUtils.applyToAll(
                            SubjectMapsKt.subjectFor(AppServices.Companion, uniqueTag, cacheStore.c),
                            new StringMatchAction(elementTag, callback));
                    return;
                }
                default:
                    break;
            }
        } else if (trigger instanceof TriggerTime.VideoRelative) {
            final TriggerTime.VideoRelative t = (TriggerTime.VideoRelative) trigger;
            String videoTag = t.getVideoTag();
            PlaybackPosition position = t.getPosition();
            TriggerCallback callback =
                    new TriggerCallback(this, trigger, targetElement, triggerCallback, uniqueTag, 3);
            List videos = (List) slotStore.handlers.get(uniqueTag);
            if (videos != null) {
                // first video of this slot carrying the requested tag
                VideoBillboard video = null;
                for (Object item : videos) {
                    if (((VideoBillboard) item).getTag().equals(videoTag)) {
                        video = (VideoBillboard) item;
                        break;
                    }
                }
                if (video != null) {
                    // The task runs on every progress report the video's observer emits.
                    PlaybackTriggerTask task = new PlaybackTriggerTask(position, video, callback);
                    video.progressObserver.subscribe(value -> { task.invoke(); return kotlin.Unit.INSTANCE; });
                }
            }
        } else if (trigger instanceof TriggerTime.Exact) {
            TriggerTime.Exact t = (TriggerTime.Exact) trigger;
            // The trigger id becomes the pending key, so a later exact trigger with the same id
            // replaces this one.
            registerListeners(trigger.getId(), targetElement, uniqueTag, t.getDelay(), triggerCallback);
        }
    }

    /**
     * The value in at keys both the pending task and every TimingAction registered here, so a task
     * and its listeners share one id. assetId selects which ad's listener lists and subjects
     * receive the actions.
     */
    public final void registerListeners(String at, Marker targetElement, String assetId, Duration relativeTime, Runnable trigger) {
        // The id is cleared first, then a ScheduledTask holding the callback, the current time and
        // the delay is stored, and a PendingTaskAction for that id is scheduled after
        // relativeTime. This keeps one map entry per id: calling twice with the same id leaves
        // only the second task stored.
        pending.cancel(at);
        ((LinkedHashMap) pending.getSecond()).put(at, new ScheduledTask(trigger, CommonUtils.nowDuration(), relativeTime));
        ((ThreadExecutor) pending.getFirst()).schedule(relativeTime, new PendingTaskAction(pending, at, 1));
        // The action codes are distinct across branches: 0 to 2 for the FIRST marker, 6 to 9 for
        // SECOND, and 3 to 5 for a TagElement's subjects f, d and e. Any other marker gets only
        // the timed task and no lifecycle listeners.
        if (targetElement.equals(SingletonKey.FIRST)) {
            CommonUtils.addToListMap(adConfig.impressionAds, assetId, new TimingAction(this, at, 0));
            CommonUtils.addToListMap(adConfig.failedAds, assetId, new TimingAction(this, at, 1));
            CommonUtils.addToListMap(adConfig.loadedAds, assetId, new TimingAction(this, at, 2));
        } else if (targetElement.equals(SingletonKey.SECOND)) {
            CommonUtils.addToListMap(adConfig.impressionAds, assetId, new TimingAction(this, at, 6));
            CommonUtils.addToListMap(adConfig.closedAds, assetId, new TimingAction(this, at, 7));
            CommonUtils.addToListMap(adConfig.pendingShow, assetId, new TimingAction(this, at, 8));
            CommonUtils.addToListMap(adConfig.pendingDismiss, assetId, new TimingAction(this, at, 9));
        } else if (targetElement instanceof TagElement) {
            String tag = ((TagElement) targetElement).tag;
            ViewUtils.applyToAll(
                    SubjectMapsKt.subjectFor(AppServices.Companion, assetId, cacheStore.f),
                    new StringMatchAction(tag, new TimingAction(this, at, 3)));
            ViewUtils.applyToAll(
                    SubjectMapsKt.subjectFor(AppServices.Companion, assetId, cacheStore.d),
                    new StringMatchAction(tag, new TimingAction(this, at, 4)));
            ViewUtils.applyToAll(
                    SubjectMapsKt.subjectFor(AppServices.Companion, assetId, cacheStore.e),
                    new StringMatchAction(tag, new TimingAction(this, at, 5)));
        }
    }

}
