package ir.dorravo.notification.di

import components.ComponentHolder
import storage.CoreLifecycle

internal object CoreLifecycle_Provider {

    fun get(): CoreLifecycle {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; the value comes from the core provider.
        return ir.dorravo.internal.CoreLifecycle_Provider.get()
    }
}
