/*
 * An action with no fields; executing it only logs that it ran, and its adapter accepts any JSON
 * object.
 */
package ir.dorravo.notification.actions

import action.Action as Action2
import com.squareup.moshi.JsonClass
import action.ActionContext as ActionInput
import app.logging.MetrixLogger

@JsonClass(generateAdapter = true)
internal class FallbackAction() : Action2 {
    override fun execute(actionInput: ActionInput) {
        MetrixLogger.instance.infoWithTags("Notification", "Notification Action", "Executing Fallback Action")
    }
}
