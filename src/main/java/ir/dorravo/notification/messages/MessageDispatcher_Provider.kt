/*
 * Lazily assembles one MessageDispatcher from six collaborators, each taken from its own provider
 * object, and caches it for every later get(). Its pushConfig comes from
 * NotificationConfig_Provider, which caches its repository. So the dispatcher shares that
 * ConfigRepository with any other caller of that provider.
 */
package ir.dorravo.notification.messages

import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationConfig_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationStatusReporter_Provider
import dispatch.MessageDispatcher

object MessageDispatcher_Provider {

    private lateinit var instance: MessageDispatcher

    fun get(): MessageDispatcher {
        if (!this::instance.isInitialized) {
            // The six providers are consulted only while no dispatcher has been cached yet.
            instance = MessageDispatcher(
                postOffice = PostOffice_Provider.get(),
                messageSender = MessageSender_Provider.get(),
                pushConfig = NotificationConfig_Provider.get(),
                notificationController = NotificationController_Provider.get(),
                notificationStatusReporter = NotificationStatusReporter_Provider.get(),
                inAppMessageControllerFactory = InAppMessageControllerFactory_Provider.get(),
            )
        }
        return instance
    }
}
