package inappui

import android.app.Activity
import app.support.InAppMessageData
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messages.downstream.InAppMessage

/** Puts an in-app message's view up over an activity. */
object InAppMessageRenderer {
    /** Builds [message]'s page from [content] and attaches it to [activity]; throws when there is no WebView. */
    @JvmStatic
    internal fun show(activity: Activity, content: InAppMessageContent, message: InAppMessage) {
        InAppMessageData(message).setupWebView(activity, content.url, content.isDragDismissEnabled)
    }
}
