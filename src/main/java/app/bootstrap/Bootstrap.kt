package app.bootstrap

import app.logging.MetrixLogger
import app.notify.NotificationComponent
import app.support.InAppMessageData
import core.Components
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.InAppMessage

/** Start-up checks and the showing of the in-app messages. */
object Bootstrap {
    /** Throws unless the notification SDK's component has been set up. */
    @JvmStatic
    fun ensureInitialized() {
        Components.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
    }

    /**
     * Shows [message] over the activity in front. Without an activity, or on a device without a
     * WebView, the message is skipped and the controller moves on to the next one.
     */
    @JvmStatic
    internal fun render(message: InAppMessage, content: InAppMessageContent) {
        val controller = InAppMessageControllerFactory_Provider.get().create()
        val activity = controller.lifecycle.currentActivity
        if (activity == null) {
            MetrixLogger.instance.warn(InAppMessageData.LOG_TAG, "No activity to show the in-app message on")
            controller.onInAppMessageDismissed()
            return
        }
        try {
            InAppMessageData(message).setupWebView(activity, content.url, content.isDragDismissEnabled)
        } catch (e: Exception) {
            MetrixLogger.instance.errorWithCause(InAppMessageData.LOG_TAG, "Error setting up WebView: ", e)
            controller.onInAppMessageDismissed()
        }
    }
}
