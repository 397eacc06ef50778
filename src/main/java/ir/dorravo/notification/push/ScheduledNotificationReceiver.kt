package ir.dorravo.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.install.NotificationTask
import app.logging.MetrixLogger

/**
 * Woken by the alarm of a scheduled notification (ScheduleNotificationTask); the message in the
 * intent's "message" extra is shown now (NotificationTask kind 1). Failures are logged.
 */
class ScheduledNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            NotificationTask(intent, 1).invoke()
        } catch (e: Exception) {
            val event = MetrixLogger.instance.newErrorEvent()
            event.throwable = e
            event.tags.add("Notification")
            event.log()
        }
    }
}
