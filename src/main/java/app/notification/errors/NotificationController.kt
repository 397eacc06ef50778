package app.notification.errors

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.work.Data
import app.components.AnalyticsJson
import app.logging.MetrixLogger
import app.notification.build.NotificationBuildWork
import ids.IdUtils
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.sink.AnalyticsTracker
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationBuildException
import notification.NotificationScheduler
import rxutil.AdLog
import java.io.IOException
import java.net.URL
import java.util.Date

/**
 * Shows the push notifications: a message whose one-time key was already used is dropped, a
 * message with a future time waits in [scheduleStore] for its alarm (ScheduleNotificationTask),
 * and any other is handed to the build task through [taskScheduler].
 */
class NotificationController internal constructor(
    @JvmField val context: Context,
    @JvmField val metrixConfig: AnalyticsJson,
    @JvmField internal val errorStats: NotificationErrorStats,
    @JvmField val statusReporter: NotificationStatusReporter,
    @JvmField val oneTimeKeyStore: OneTimeKeyStore,
    @JvmField internal val scheduleStore: NotificationScheduler.Store,
    @JvmField val taskScheduler: AnalyticsTracker,
) {
    internal fun show(message: NotificationMessage) {
        val oneTimeKey = message.oneTimeKey
        if (oneTimeKey != null && oneTimeKey in oneTimeKeyStore) {
            MetrixLogger.instance.debug(
                "Notification", "Notification with a used one-time key will not be shown",
                "Message Id" to message.messageId
            )
            statusReporter.reportStatus(message, NotificationStatus.NOT_PUBLISHED_OTK)
            return
        }
        val date = message.scheduledTime
        if (date != null && date.after(Date())) {
            scheduleStore.messages[message.messageId] = message
            AdLog.subscribe(CompletableFromCallable(ScheduleNotificationTask(message, this)), arrayOf("Notification"), null)
            return
        }
        // The build task reads the message back from its input.
        val input = Data.Builder()
            .putString("message", metrixConfig.moshi.adapter(NotificationMessage::class.java).toJson(message))
            .build()
        taskScheduler.schedule(NotificationBuildWork(message.messageId), input)
    }

    /**
     * Builds the notification of [message] and posts it, then keeps its one-time key and reports it
     * as published. A media step that has failed too often is left out; a failed media download is
     * counted against its step and thrown as NotificationBuildException, so the build can be retried.
     */
    internal fun publish(message: NotificationMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            createDefaultChannel(context)
            Notification.Builder(context, DEFAULT_CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        builder.setSmallIcon(context.applicationInfo.icon).setAutoCancel(true)
        message.iconUrl?.let { url ->
            downloadImage(message, NotificationField.ICON, url)?.let { builder.setLargeIcon(it) }
        }
        message.imageUrl?.let { url ->
            downloadImage(message, NotificationField.IMAGE, url)?.let {
                builder.setStyle(Notification.BigPictureStyle().bigPicture(it))
            }
        }
        manager.notify(IdUtils.wrapperId(message.messageId).hashCode(), builder.build())
        oneTimeKeyStore.save(message.oneTimeKey)
        statusReporter.reportStatus(message, NotificationStatus.PUBLISHED)
        MetrixLogger.instance.debug("Notification", "Notification has been shown", "Message Id" to message.messageId)
    }

    /** The image at [url], or null when its [step] has already failed too often. */
    private fun downloadImage(message: NotificationMessage, step: NotificationField, url: String): Bitmap? {
        if (errorStats.hasExceededMaxAttempts(message.messageId, step)) {
            return null
        }
        try {
            return URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Could not decode the image at $url")
        } catch (e: IOException) {
            errorStats.recordStepFailure(message, step)
            throw NotificationBuildException("Downloading the notification ${step.name.lowercase()} failed", e)
        }
    }

    companion object {
        private const val DEFAULT_CHANNEL_ID = "default"
        private const val DEFAULT_CHANNEL_NAME = "Notifications"

        /** Creates the channel the notifications are posted on, once; before Android 8 there are no channels. */
        @JvmStatic
        fun createDefaultChannel(context: Context) {
            if (Build.VERSION.SDK_INT < 26) return
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
    }
}
