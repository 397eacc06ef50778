/*
 * Runs as background work. It gets its dependencies injected through the registered notification
 * component, decodes a notification message from its input data and hands it to the notification
 * controller to publish. Each outcome maps to the callback: success when the notification is
 * shown, when there is no input and on a permanent failure, and retry on
 * NotificationBuildException. The decoded message is kept in a field so that onMaxAttemptsReached
 * can report it as FAILED once the attempts are used up.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.components.AnalyticsJson
import app.logging.MetrixLogger
import app.notification.errors.NotificationController
import app.notification.errors.NotificationErrorStats
import app.notification.errors.NotificationStatus
import app.notification.errors.NotificationStatusReporter
import app.notify.NotificationComponent
import app.notify.NotificationInjector
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationBuildException
import taskresult.TaskCallback
import core.Components as ComponentRegistry2

/**
 * Builds and shows the notification of the message in its "message" input (JSON). A build that
 * fails with NotificationBuildException is retried; any other failure, or the last attempt, reports
 * the message as FAILED.
 */
internal class NotificationBuildTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("NotificationBuild", context, workerParameters) {

    /**
     * These four are set by injectBuildTask at the start of perform; reading one before that
     * throws.
     */
    lateinit var notificationController: NotificationController
    lateinit var errorHandler: NotificationErrorStats
    lateinit var statusReporter: NotificationStatusReporter
    lateinit var moshi: AnalyticsJson

    /**
     * onMaxAttemptsReached receives no input, so it reads the message from here. The field stays
     * null when the input could not be decoded.
     */
    private var message: NotificationMessage? = null

    override fun perform(callback: TaskCallback) {
        // Injection must come before the fields are used, and without the component nothing can be
        // injected, so the task throws.
        val component = ComponentRegistry2.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
        (component as NotificationInjector).injectBuildTask(this)
        val json = inputData.getString("message")
        // A missing "message" key and JSON that decodes to null both give null here. Malformed
        // JSON makes fromJson throw before the try below.
        val notificationMessage = json?.let { moshi.moshi.adapter(NotificationMessage::class.java).fromJson(it) }
        if (notificationMessage == null) {
            // Nothing to build: retrying would read the same input again.
            MetrixLogger.instance.error("Notification", "Notification build task started without a message")
            callback.success()
            return
        }
        message = notificationMessage
        try {
            notificationController.publish(notificationMessage)
            callback.success()
        } catch (e: NotificationBuildException) {
            // runAttemptCount starts at 0, so the first run is logged as attempt 1.
            MetrixLogger.instance.warnWithCause(
                "Notification",
                "Building notification failed in attempt ${workerParams.runAttemptCount + 1}",
                e,
                "Message Id" to notificationMessage.messageId
            )
            // Only build failures count as transient. No status is reported yet, because a later
            // attempt may still succeed.
            callback.retry()
        } catch (e: Exception) {
            MetrixLogger.instance.errorThrowable(
                "Notification",
                NotificationTaskException("Building notification failed with unrecoverable error", e),
                "Message Id" to notificationMessage.messageId
            )
            // The failure is reported here and the work is then marked a success, so this message
            // is not tried again.
            statusReporter.reportStatus(notificationMessage, NotificationStatus.FAILED)
            callback.success()
        }
    }

    override fun onMaxAttemptsReached() {
        // Nothing is reported when no message was decoded on the last attempt.
        message?.let { statusReporter.reportStatus(it, NotificationStatus.FAILED) }
    }

    class NotificationTaskException(message: String, cause: Throwable?) : Exception(message, cause)
}
