/*
 * One class serves two RxJava roles. As a Consumer it handles a message pipeline's error. Build
 * exceptions are ignored; any other error records a step failure and sends a FAILED status report
 * for the message. As a Function, the kind field picks what apply returns. Kind 1 returns the
 * message's media URLs. Any other kind returns a Completable that, when subscribed, saves the
 * message's one-time key.
 */
package app.notification.errors;

import kotlin.collections.ArraysKt;

import app.dispatch2.CommonUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationBuildException;

import operators.CompletableWrapper;

public final class NotificationPipelineStep implements Consumer, Function {
    /**
     * Only the value 1 selects the media-URL list. The two-argument constructor sets 0, which
     * takes the default branch.
     */
    public final int kind;
    public final NotificationMessage message;
    public final NotificationController notifier;

    public NotificationPipelineStep(NotificationMessage notificationMessage, NotificationController controller, int kind) {
        this.kind = kind;
        this.message = notificationMessage;
        this.notifier = controller;
    }

    public NotificationPipelineStep(NotificationController controller, NotificationMessage notificationMessage) {
        this.kind = 0;
        this.notifier = controller;
        this.message = notificationMessage;
    }

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        NotificationMessage notificationMessage = this.message;
        // Calling getClass on the message throws a NullPointerException when it is null, before
        // any error handling happens.
        notificationMessage.getClass();
        if (error instanceof NotificationBuildException) {
            // A NotificationBuildException leads to neither a recorded failure nor a status report
            // here.
            return;
        }
        NotificationController controller = this.notifier;
        // The failure is recorded under the UNKNOWN field before the FAILED report is sent.
        controller.errorStats.recordStepFailure(notificationMessage, NotificationField.UNKNOWN);
        controller.statusReporter.reportStatus(notificationMessage, NotificationStatus.FAILED);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1: {
                // Media addresses of the message, nulls left out
                NotificationMessage notificationMessage = this.message;
                notificationMessage.getClass();
                String notificationIcon = notificationMessage.notificationIcon;
                // The icon name becomes a URL through the controller's context only when it is
                // non-null. Null entries are then dropped. Example: with only imageUrl and iconUrl
                // set, the result holds those two, in that order.
                return ArraysKt.filterNotNull(new String[]{notificationMessage.imageUrl, notificationMessage.backgroundImageUrl, notificationMessage.iconUrl, notificationIcon == null ? null : CommonUtils.buildNotificationIconUrl(this.notifier.context, notificationIcon), notificationMessage.dialogIconUrl});
            }
            default: {
                NotificationMessage notificationMessage = this.message;
                notificationMessage.getClass();
                Completable result;
                // With no one-time key, the empty Completable completes at once. Otherwise the
                // save runs inside a callable, only when subscribed, through a mode-1
                // ScheduleNotificationTask.
                if (notificationMessage.oneTimeKey == null) {
                    result = CompletableEmpty.INSTANCE;
                } else {
                    result = new CompletableWrapper(new CompletableFromCallable(new ScheduleNotificationTask(this.notifier, notificationMessage)), 1);
                }
                return result;
            }
        }
    }
}
