/*
 * Describes a notification action, read from JSON by a Moshi-generated adapter, that queues an app
 * download. When executed it logs, and it goes further only if ViewUtils.isUrl accepts the
 * download URL. In that case it resolves the notification component and passes the message id and
 * its own fields to the app installer; otherwise it does nothing more.
 */
package ir.dorravo.notification.actions

import action.Action as Action2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import action.ActionContext as ActionInput
import app.advertising.Duration
import app.notify.NotificationComponent
import app.notify.NotificationInjector
import ir.dorravo.notification.push.NotificationAppInstaller_Provider
import ir.tapsell.sdk.ViewUtils
import app.logging.MetrixLogger
import core.Components

/**
 * Only dl_url and package_name are required in JSON; openImmediate defaults to true, and the title
 * and install time default to null.
 */
@JsonClass(generateAdapter = true)
internal class DownloadAppAction(
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = true,
    @Json(name = "notif_title") val fileTitle: String? = null,
    @Json(name = "time_to_install") val timeToInstall: Duration? = null
) : Action2 {
    override fun execute(actionInput: ActionInput) {
        MetrixLogger.instance.infoWithTags("Notification", "Notification Action", "Executing Download App Action")
        if (ViewUtils.isUrl(downloadUrl)) {
            // Resolves the notification component; fails if it is missing or of another type
            Components.get(NotificationComponent::class.java) as NotificationComponent as NotificationInjector
            val appInstaller = NotificationAppInstaller_Provider.get()
            // messageId is cast to String, so a null or non-string id throws here before anything
            // is queued.
            appInstaller.enqueueDownload(
                actionInput.messageId as String,
                packageName,
                downloadUrl,
                openImmediate,
                fileTitle,
                timeToInstall
            )
        }
    }
}
