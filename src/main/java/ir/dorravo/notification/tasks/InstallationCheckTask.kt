/*
 * Checks whether an app download started from a notification was installed and reports the result.
 * It reads the "download_id" input and finds the matching PendingInstall among the installer's
 * pending downloads. It then compares the package's current last-update time with the one recorded
 * on the pending install. An "AppInstall" or "AppNotInstall" TrackNotification is sent with timing
 * details from the stored interaction for the message. The interaction is then removed, the
 * pending download entry is dropped, and the task reports success.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.bootstrap.AppServices
import app.install.PendingInstall
import app.logging.MetrixLogger
import app.notify.NotificationComponent
import inapp.json.DeliveryPolicy
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.push.AppInstallException
import ir.dorravo.notification.push.NotificationAppInstaller_Provider
import core.Components as ComponentRegistry2
import taskresult.TaskCallback

internal class InstallationCheckTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("InstallationCheck", context, workerParameters) {

    override fun perform(holder: TaskCallback) {
        ComponentRegistry2.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
        val appInstaller = NotificationAppInstaller_Provider.get()
        // A missing input gives 0. The id serves as a string key, so 0 looks up the entry "0".
        val downloadId = inputData.getLong("download_id", 0L)
        val pendingDownloads = appInstaller.pendingDownloads
        val interactionStore = appInstaller.settings
        val pendingInstall = pendingDownloads[downloadId.toString()] as PendingInstall?
            ?: throw AppInstallException("Attempting to get pending install which does not exist", null)
        val existingVersion = pendingInstall.existingVersion
        val messageId = pendingInstall.messageId
        val lastUpdateTime = pendingInstall.lastUpdateTime
        val appInfo = appInstaller.packageInfo.readInstallInfo(pendingInstall.packageName)
        // This is null when readInstallInfo gives null or has no update time, and null selects the
        // not-installed branch.
        val longVersion = appInfo?.lastUpdateTime as Long?

        if (longVersion != null && (lastUpdateTime == null || longVersion > lastUpdateTime)) {
            MetrixLogger.instance.infoWithTags(
                "Notification",
                "Notification Action",
                "Sending notification apk install success event to server",
                "Message Id" to messageId
            )
            val messageTimes = interactionStore.getInteraction(messageId)
            // appInfo is sent as its toString form. Each timestamp is added only when present, as
            // a millisecond string.
            val payload = mutableMapOf(
                "appInfo" to appInfo.toString(),
                "installCheckedAt" to AppServices.now().toMillis().toString()
            ).apply {
                if (existingVersion != null) {
                    put("previousVersion", existingVersion)
                }
                if (messageTimes != null) {
                    messageTimes.publishTime?.let {
                        put("publishedAt", it.toMillis().toString())
                    }
                    messageTimes.clickTime?.let {
                        put("clickedAt", it.toMillis().toString())
                    }
                    messageTimes.deliveryTimestamp?.let {
                        put("downloadedAt", it.toMillis().toString())
                    }
                }
            }
            val trackNotification: TrackNotification =
                TrackNotification("AppInstall", messageId, payload)
            // Sent with DeliveryPolicy.WHENEVER, after which the stored interaction for this
            // message id is discarded.
            interactionStore.tracker.dispatcher.send(trackNotification, DeliveryPolicy.WHENEVER, false)
            interactionStore.interactions.remove(messageId)
        } else {
            MetrixLogger.instance.infoWithTags(
                "Notification",
                "Notification Action",
                "Sending notification apk not installed event to server",
                "Message Id" to messageId
            )
            val messageTimes = interactionStore.getInteraction(messageId)
            // Same payload as the installed branch but without appInfo.
            val payload = mutableMapOf(
                "installCheckedAt" to AppServices.now().toMillis().toString()
            ).apply {
                if (existingVersion != null) {
                    put("previousVersion", existingVersion)
                }
                if (messageTimes != null) {
                    messageTimes.publishTime?.let {
                        put("publishedAt", it.toMillis().toString())
                    }
                    messageTimes.clickTime?.let {
                        put("clickedAt", it.toMillis().toString())
                    }
                    messageTimes.deliveryTimestamp?.let {
                        put("downloadedAt", it.toMillis().toString())
                    }
                }
            }
            val trackNotification: TrackNotification =
                TrackNotification("AppNotInstall", messageId, payload)
            // Same delivery call as the installed branch, differing only in the "AppNotInstall"
            // event name.
            interactionStore.tracker.dispatcher.send(trackNotification, DeliveryPolicy.WHENEVER, false)
            interactionStore.interactions.remove(messageId)
        }
        // Runs on both branches, so a later check with the same download id finds no entry and
        // throws at the lookup above.
        pendingDownloads.remove(downloadId.toString())
        holder.success()
    }
}
