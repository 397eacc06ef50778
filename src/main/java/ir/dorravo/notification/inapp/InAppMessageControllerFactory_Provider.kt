/*
 * Builds one InAppMessageControllerFactory on the first get() from five dependencies taken from
 * their own providers, then returns that same instance on every later call.
 */
package ir.dorravo.notification.inapp

import inappmessaging.InAppMessageControllerFactory
import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider

object InAppMessageControllerFactory_Provider {
    private var instance: InAppMessageControllerFactory? = null

    fun get(): InAppMessageControllerFactory {
        if (instance == null) {
            // The dependency providers are first asked here, so each creates its own cached
            // instance no later than this point.
            instance = InAppMessageControllerFactory(
                TaskController_Provider.get(),
                InAppMessageLifecycle_Provider.get(),
                ActionContextFactory_Provider.get(),
                MessageSender_Provider.get(),
                MetrixStorage_Provider.get(),
            )
        }
        return instance!!
    }
}
