package inapp

import android.webkit.JavascriptInterface
import inapp.json.DeliveryPolicy
import inapp.ui.InAppMessageState
import ir.dorravo.notification.inapp.InAppMessageAction
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.TrackInApp

/**
 * The in-app message page's script interface (named "Android", as the notifications' web view page has it): a click on
 * the page hands the clicked element's [InAppMessageAction] as JSON. The click is reported (TrackInApp "Click", with
 * the element's id), the element's notification action runs, and an element that closes dismisses the message.
 */
class InAppClickInterface internal constructor(
    private val message: InAppMessage,
    private val state: InAppMessageState,
) {
    @JavascriptInterface
    fun onClick(json: String) {
        val controller = InAppMessageControllerFactory_Provider.get().create()
        val click = controller.actionContext.config.moshi.adapter(InAppMessageAction::class.java).fromJson(json) ?: return
        val data = click.id?.let { mapOf("id" to it) }
        controller.tracker.dispatcher.send(TrackInApp("Click", message.messageId, data), DeliveryPolicy.WHENEVER, false)
        click.action?.execute(controller.actionContext)
        if (click.closing) {
            state.dismiss(null)
        }
    }
}
