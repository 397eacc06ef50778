/*
 * Creates and caches one InAppMessageHandler wired to the shared controller factory, core
 * lifecycle and task scheduler. Asking for the factory here also creates that factory's own
 * dependencies on first use.
 */
package ir.dorravo.notification.inapp

import app.support.InAppMessageHandler
import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider

object InAppMessageHandler_Provider {
    private var instance: InAppMessageHandler? = null

    fun get(): InAppMessageHandler {
        if (instance == null) {
            instance = InAppMessageHandler(
                InAppMessageControllerFactory_Provider.get(),
                CoreLifecycle_Provider.get(),
                TaskScheduler_Provider.get(),
            )
        }
        return instance!!
    }
}
