/*
 * A notification action that shows PopupDialogActivity with a title, content, icon, buttons and
 * inputs. execute serialises this action, and the triggering message if there is one, to JSON
 * strings in intent extras. The activity therefore receives plain strings and has to parse them
 * back with matching adapters.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import action.ActionContext as ActionInput
import logging.Logger
import app.util2.AppUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.ui.PopupDialogActivity
import action.Action
import app.components.AnalyticsJson as MoshiHolder
import result.ActionResult

/**
 * Only title and content lack defaults. Missing icon, buttons or inputs fall back to null and
 * empty lists.
 */
@JsonClass(generateAdapter = true)
internal class DialogAction(
        @Json(name = "title") val title: String?,
        @Json(name = "content") val content: String?,
        @Json(name = "icon") val iconUrl: String? = null,
        @Json(name = "buttons") val buttons: List<NotificationButton> = listOf(),
        @Json(name = "inputs") val inputs: List<String> = listOf()
) :
        Action {

    override fun createPayload(input: ActionInput): ActionResult {
        return AppUtils.createRequestProcessor(this, input)
    }

    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing Dialog Action")
        val context = input.context
        val intent = Intent(context, PopupDialogActivity::class.java).apply {
            // NEW_TASK lets startActivity run from a non-activity context. NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the popup out of the back stack and the recents list.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            action = "ir.dorravo.OPEN_DIALOG"
        }
        // The cast throws ClassCastException unless input.config is a MoshiHolder. Its moshi must
        // be able to build a DialogAction adapter.
        val config = input.config as MoshiHolder
        val actionJsonAdapter = config.moshi.adapter(DialogAction::class.java)
        val dialogMessageJsonAdapter = NotificationMessageJsonAdapter(config.moshi)

        intent.putExtra("data_action", actionJsonAdapter.toJson(this))
        // With no message, the activity receives only data_action.
        input.message?.let {
            intent.putExtra("data_notification", dialogMessageJsonAdapter.toJson(it))
        }

        context.startActivity(intent)
    }
}
