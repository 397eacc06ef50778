/*
 * When the attached animation ends, logs that the in-app message displayed and, for a non-preview
 * message whose ID is not yet in the controller's shownMessageIds set, adds the ID and sends one
 * "View" tracking event.
 */
package inapp.ui

import android.view.animation.Animation
import app.bootstrap.Bootstrap
import app.logging.MetrixLogger as SdkLogger
import app.support.InAppMessageData
import inapp.json.DeliveryPolicy
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messaging.TrackInApp

class MessageAnimationListener(
    val messageView: InAppMessageState,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Without a lifecycle callback there is no owning message, so the animation end does
        // nothing.
        messageView.lifecycleCallback?.run {
            InAppMessageData.LOG_TAG
            Bootstrap.ensureInitialized()
            val controller = InAppMessageControllerFactory_Provider.get().create()
            val viewedSet = controller.shownMessageIds
            val message = (owner as InAppMessageData).message
            SdkLogger.instance
                .trace("InAppMessageLifecycle", message.messageId + "IAM Did Display: ")

            // The ID set removes duplicates, so a repeated animation end for the same message
            // sends nothing, and preview messages are never recorded or tracked.
            if (!message.isPreview && !viewedSet.contains(message.messageId)) {
                val messageId = message.messageId

                viewedSet.add(messageId)
                controller.tracker.dispatcher.send(TrackInApp("View", messageId), DeliveryPolicy.WHENEVER, false)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}


}
