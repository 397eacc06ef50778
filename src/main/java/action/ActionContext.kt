package action

import android.content.Context
import app.components.AnalyticsJson
import ir.dorravo.notification.messages.downstream.NotificationMessage

/** What a notification action runs with: the analytics JSON setup, the app context and the message it came from. */
class ActionContext internal constructor(
    @JvmField val config: AnalyticsJson,
    @JvmField val context: Context,
    @JvmField internal val message: NotificationMessage? = null
) {
    val messageId: String?
        get() = message?.messageId
}
