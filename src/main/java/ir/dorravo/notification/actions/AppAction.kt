/*
 * A notification action with no properties that opens the host app through its launcher intent
 * when executed. Its payload is built by AppUtils.createRequestProcessor, the same call the other
 * actions here use.
 */
package ir.dorravo.notification.actions

import action.ActionContext as ActionInput
import logging.Logger
import app.util2.AppUtils
import com.squareup.moshi.JsonClass
import action.Action
import result.ActionResult

@JsonClass(generateAdapter = true)
internal class AppAction : Action {
    override fun createPayload(input: ActionInput): ActionResult {
        return AppUtils.createRequestProcessor(this, input)
    }

    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing App Action")
        val context = input.context

        // The app's own package name is used, so this resolves to the app's own launcher entry
        // activity rather than another app's.
        val appIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(appIntent)
    }
}
