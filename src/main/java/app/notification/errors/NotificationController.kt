package app.notification.errors

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Data
import app.components.AnalyticsJson
import app.logging.MetrixLogger
import app.notification.build.NotificationBuildWork
import com.google.android.gms.internal.measurement.rf_2
import ids.IdUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.sink.AnalyticsTracker
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.InteractionStats
import ir.dorravo.notification.push.NotificationBuildException
import ir.dorravo.notification.push.NotificationInteractionReporter_Provider
import ir.dorravo.notification.utils.FileDownloader_Provider
import media.MediaDownloader
import notification.NotificationScheduler
import rxutil.AdLog
import storage.PersistentMap
import timeutil.Durations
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
     * Builds the notification of [message] through its build steps (NotificationBuildStep) and posts it, then
     * keeps its one-time key and its publish time and reports it as published. A step that has failed too often is
     * left out; a failed step is counted against it and the build fails with NotificationBuildException, so it can
     * be retried.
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
        val state = rf_2().apply {
            a = message
            b = this@NotificationController
            e = object : MediaDownloader {
                override fun download(url: String, folder: String) {
                    FileDownloader_Provider.get().download(url)
                }
            }
            i = ArrayList<NotificationField>()
            j = Exception("Notification build step failed")
        }
        @Suppress("UNCHECKED_CAST")
        val notification = try {
            Single.just<Any>(builder)
                .flatMap(NotificationBuildStep(state, 3) as Function<Any, SingleSource<Any>>)
                .flatMap(NotificationBuildStep(state, 4) as Function<Any, SingleSource<Any>>)
                .flatMap(NotificationBuildStep(state, 5) as Function<Any, SingleSource<Any>>)
                .doOnSuccess(NotificationBuildStep(state, 0) as Consumer<Any>)
                .blockingGet() as Notification
        } catch (e: RuntimeException) {
            // A checked exception comes out of blockingGet wrapped.
            throw e.cause as? NotificationBuildException ?: e
        }
        manager.notify(IdUtils.wrapperId(message.messageId).hashCode(), notification)
        oneTimeKeyStore.save(message.oneTimeKey)
        @Suppress("UNCHECKED_CAST")
        (NotificationInteractionReporter_Provider.get().interactions as PersistentMap<InteractionStats>)[message.messageId] =
            InteractionStats(message.messageId, Durations.now(), null, null)
        statusReporter.reportStatus(message, NotificationStatus.PUBLISHED)
        MetrixLogger.instance.debug("Notification", "Notification has been shown", "Message Id" to message.messageId)
    }

    companion object {
        internal const val DEFAULT_CHANNEL_ID = "default"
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
