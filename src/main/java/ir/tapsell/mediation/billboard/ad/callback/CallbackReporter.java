package ir.tapsell.mediation.billboard.ad.callback;

import com.google.firebase.crashlytics.internal.common.y_2;

import jobs.SessionStorage;

import androidx.work.DataKt;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;

import kotlin.Pair;

import billboard.BillboardController;
import billboard.CallbackCallerWork;
import billboard.AdRegistry;

/**
 * Enqueues report work for triggered billboard ad callbacks.
 */
public final class CallbackReporter {
    public final BillboardController adService;
    public final y_2 logger;
    public final AdRegistry tracker;
    public final TriggerScheduler timingScheduler;
    public final SessionStorage workQueue;

    public CallbackReporter(BillboardController adService, y_2 logger, AdRegistry tracker, TriggerScheduler timingScheduler, SessionStorage workQueue) {
        this.adService = adService;
        this.logger = logger;
        this.tracker = tracker;
        this.timingScheduler = timingScheduler;
        this.workQueue = workQueue;
    }

    /**
     * This method will set up the name of a callback, and its report objects,
     * then, various fields required for it get filled, and will be passed on to
     * the work queue.
     *
     */
    public static final void sendReport(CallbackReporter reporter, String adId, Callback callback) {
        // This is static and takes the reporter explicitly. Only its work queue is used.
        SessionStorage sessionQueue = reporter.workQueue;
        // The callback's try count is handed to the work object.
        CallbackCallerWork work = new CallbackCallerWork(callback.getTryCount());
        // The work name joins the ad id and the tag. Ad "a1" with tag "click" gives "a1~click",
        // one name per ad and tag pair.
        String workName = adId + '~' + callback.getTag();

        // Mask 8 leaves the fourth argument at its default value
        sessionQueue.scheduleOneTime(
                work,
                workName,
                DataKt.workDataOf(new Pair[] {
                        new Pair<>("input-data-ad-id", adId),
                        new Pair<>("input-data-tag", callback.getTag()),
                        new Pair<>("input-data-url", callback.getUrl()),
                        new Pair<>("input-data-failure-report", callback.getFailureReport()),
                        new Pair<>("input-data-success-report", callback.getSuccessReport())
                })
        );
    }
}
