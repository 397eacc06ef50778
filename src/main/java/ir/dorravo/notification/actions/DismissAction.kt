/*
 * An action with no properties whose execute only writes a log entry. Its payload is built through
 * AppUtils.createRequestProcessor, as for the other actions.
 */
package ir.dorravo.notification.actions

import action.ActionContext as ActionInput
import logging.Logger
import app.util2.AppUtils
import com.squareup.moshi.JsonClass
import action.Action
import result.ActionResult

@JsonClass(generateAdapter = true)
internal class DismissAction : Action {
    override fun createPayload(input: ActionInput): ActionResult {
        return AppUtils.createRequestProcessor(this, input)
    }

    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing Dismiss Action")
    }
}
