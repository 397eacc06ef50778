/*
 * Creates a single InAppMessageController on the first get() and reuses it afterwards. Its five
 * dependencies come from the same cached providers the factory provider uses, so both share one
 * task controller, lifecycle, action context factory, sender and storage.
 */
package ir.dorravo.notification.inapp

import app.support.InAppMessageController
import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider

object InAppMessageController_Provider {
    private var instance: InAppMessageController? = null

    fun get(): InAppMessageController {
        if (instance == null) {
            instance = InAppMessageController(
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
