package boot

import app.notification.errors.ScheduleNotificationTask
import app.notify.NotificationComponent
import core.Components
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import ir.dorravo.notification.push.NotificationController_Provider
import lambdas.SwitchLambda
import notification.NotificationScheduler

/** What the receivers of system broadcasts run. */
object ReceiverAction {
    /**
     * After a reboot the alarms of the scheduled notifications are gone: each stored one is
     * scheduled again, or shown now when its time has passed (SwitchLambda kind 13). Nothing is
     * done while the notification component is not set up.
     */
    @JvmField
    val onBoot: () -> Unit = {
        if (Components.get(NotificationComponent::class.java) != null) {
            val controller = NotificationController_Provider.get()
            val scheduler = NotificationScheduler(
                controller.scheduleStore,
                { message -> CompletableFromCallable(ScheduleNotificationTask(message, controller)) },
                { message -> controller.show(message) },
            )
            SwitchLambda(scheduler, 13).invoke(true)
        }
    }
}
