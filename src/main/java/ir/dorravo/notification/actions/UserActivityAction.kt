/*
 * Starts an activity of this app named by the action_data field, in a new task, carrying the
 * optional string under the extra key activity_extra.
 */
package ir.dorravo.notification.actions

import action.Action
import action.ActionContext as ActionInput
import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.Logger

/** Opens one of the app's own activities by class name, passing the optional extra along. */
@JsonClass(generateAdapter = true)
internal class UserActivityAction(
    @Json(name = "activity_extra") val activityExtra: String? = null,
    @Json(name = "action_data") val activityClassName: String
) : Action {
    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing User Activity Action")
        val context = input.context
        // setClassName with the context looks for the class in this app's own package. A name not
        // declared there fails only when startActivity runs.
        val intent = Intent().setClassName(context, activityClassName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (activityExtra != null) intent.putExtra("activity_extra", activityExtra)
        context.startActivity(intent)
    }
}
