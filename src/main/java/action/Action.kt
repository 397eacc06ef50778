package action

import action.ActionContext as ActionInput
import app.util2.AppUtils
import result.ActionResult

/** A notification action: runs on a tap and builds the payload reported for it. */
interface Action {
    fun execute(input: ActionInput)

    fun createPayload(input: ActionInput): ActionResult = AppUtils.createRequestProcessor(this, input)
}
