/*
 * Action that opens a URL by launching an intent through the inherited launchIntent.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import action.ActionContext as ActionInput
import app.logging.MetrixLogger

@JsonClass(generateAdapter = true)
internal class UrlAction(
    @param:Json(name = "url") val url: String?
) : IntentAction() {
    override fun execute(actionInput: ActionInput) {
        MetrixLogger.instance.infoWithTags("Notification", "Notification Action", "Executing Url Action")
        // An inherited data value takes precedence over url, and an unset action becomes
        // Intent.ACTION_VIEW.
        launchIntent(actionInput, data ?: url, action ?: Intent.ACTION_VIEW)
    }
}
