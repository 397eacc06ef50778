package ir.dorravo.notification.messages

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.advertising.inAppMessageAdapter
import app.logging.MetrixLogger
import app.notification.errors.NotificationStatus
import ids.IdUtils
import ir.dorravo.internal.ConfigStore_Provider
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage
import ir.dorravo.notification.messaging.MessageRegistrar_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationSettings_Provider
import ir.dorravo.notification.push.ScheduledNotificationReceiver

/**
 * The push side's downstream message types, each handed to its part by the post office: a notification message to
 * the notification controller (built and shown, its status reported; with notifications turned off by the app or
 * the system, only the status is reported), an in-app message to the in-app controller, a cancel message removes the notification
 * it names, shown or still scheduled, and an update-config message changes the analytics SDK's config. The code names no type numbers:
 * these are this build's.
 */
internal object DownstreamHandlers {
    const val NOTIFICATION = 1
    const val CANCEL_NOTIFICATION = 2
    const val UPDATE_CONFIG = 3
    const val IN_APP_MESSAGE = 4

    @JvmStatic
    fun register() {
        MessageRegistrar_Provider.get().register()
        val dispatcher = MessageDispatcher_Provider.get()
        val moshi = MetrixMoshi_Provider.get()
        dispatcher.postOffice.register(NOTIFICATION) { data ->
            val message = moshi.moshi.adapter(NotificationMessage::class.java).fromJsonValue(data) ?: return@register
            val manager = Context_Provider.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Turned off by the app (MetrixUnity.disableNotifications) or the system: nothing is shown, and the status says why.
            when {
                !NotificationSettings_Provider.get().notificationEnabled ->
                    dispatcher.notificationStatusReporter.reportStatus(message, NotificationStatus.APP_DISABLED)
                !manager.areNotificationsEnabled() ->
                    dispatcher.notificationStatusReporter.reportStatus(message, NotificationStatus.SYSTEM_DISABLED)
                else -> dispatcher.notificationController.show(message)
            }
        }
        dispatcher.postOffice.register(CANCEL_NOTIFICATION) { data ->
            val message = moshi.moshi.adapter(CancelNotificationMessage::class.java).fromJsonValue(data) ?: return@register
            val manager = Context_Provider.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(IdUtils.wrapperId(message.id).hashCode())
            cancelScheduled(message.id)
            MetrixLogger.instance.debug("Notification", "Notification cancelled", "Message Id" to message.id)
        }
        dispatcher.postOffice.register(UPDATE_CONFIG) { data ->
            val message = moshi.moshi.adapter(UpdateConfigMessage::class.java).fromJsonValue(data) ?: return@register
            val config = ConfigStore_Provider.get().values
            // The switches are read as booleans: "true" and "false" go in as such.
            for ((key, value) in message.updateValues) config[key] = value.toBooleanStrictOrNull() ?: value
            for (key in message.removeValues) config.remove(key)
            MetrixLogger.instance.info("Config", "The SDK config was updated by a push", "Config" to config.toMap())
        }
        // An in-app message by push, its fields flat (id, campaignId, url, alignment ...): queued to show over the game.
        dispatcher.postOffice.register(IN_APP_MESSAGE) { data ->
            val message = inAppMessageAdapter(moshi.moshi).fromJsonValue(data) as InAppMessage? ?: return@register
            InAppMessageControllerFactory_Provider.get().create().show(message)
        }
    }

    /**
     * A notification that waits for its time (ScheduleNotificationTask) leaves the store of scheduled ones, and its
     * alarm, the pending intent of the same request code and receiver, is cancelled.
     */
    private fun cancelScheduled(messageId: String) {
        val context = Context_Provider.get()
        NotificationController_Provider.get().scheduleStore.remove(listOf(messageId))
        val intent = Intent(context, ScheduledNotificationReceiver::class.java)
        // FLAG_NO_CREATE | FLAG_IMMUTABLE: only an alarm that was set is found.
        val alarm = PendingIntent.getBroadcast(context, IdUtils.wrapperId(messageId).hashCode(), intent, 603979776) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm)
        alarm.cancel()
        MetrixLogger.instance.debug("Notification", "Scheduled notification cancelled", "Message Id" to messageId)
    }
}
