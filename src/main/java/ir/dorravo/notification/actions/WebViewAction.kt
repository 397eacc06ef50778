/*
 * Opens the configured URL in WebViewActivity when the action runs, and builds its payload through
 * AppUtils.createRequestProcessor.
 */
package ir.dorravo.notification.actions

import action.Action as NotificationAction
import android.content.Context
import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util2.AppUtils
import action.ActionContext as ActionInput
import ir.dorravo.notification.ui.WebViewActivity
import ir.tapsell.sdk.ViewUtils
import app.logging.MetrixLogger as SdkLogger
import result.ActionResult

/**
 * Used for viewing websites within the app.
 *
 * @property webUrl A URL for the WebView to load.
 */
@JsonClass(generateAdapter = true)
internal class WebViewAction(
    @Json(name = "url")
    val webUrl: String? = null,
) : NotificationAction {

    override fun execute(inputData: ActionInput) {
        // The context and messageId arrive untyped and are cast; a context that is not an Android
        // Context throws ClassCastException.
        val context = inputData.context as Context
        SdkLogger.instance.infoWithTags("Notification", "Notification Action", "Executing WebView Action")
        val url = webUrl
        // Nothing is launched unless ViewUtils.isNotEmpty accepts the URL; in that case the action
        // only logs.
        if (ViewUtils.isNotEmpty(url)) {
            Intent(context, WebViewActivity::class.java).apply {
                // NEW_TASK lets startActivity work from a non-Activity context, and NO_HISTORY
                // keeps the web page out of the back stack once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                putExtra("webview_url", url)
                putExtra("original_msg_id", inputData.messageId as String?)
                action = "ir.dorravo.SHOW_WEBVIEW"
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun createPayload(inputData: ActionInput): ActionResult = AppUtils.createRequestProcessor(this, inputData)
}
