package ir.dorravo.notification.actions

import base.Action2
import com.squareup.moshi.JsonClass
import app.advertising.ActionInput
import app.logging.MetrixLogger

@JsonClass(generateAdapter = true)
internal class FallbackAction() : Action2 {
    /**
     * It has no fields and only logs.
     */
    override fun execute(actionInput: ActionInput) {
        MetrixLogger.instance.infoWithTags("Notification", "Notification Action", "Executing Fallback Action")
    }
}
