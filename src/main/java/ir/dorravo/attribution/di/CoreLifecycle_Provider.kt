package ir.dorravo.attribution.di

import components.ComponentHolder as AdLog
import storage.CoreLifecycle

internal object CoreLifecycle_Provider {
    fun get(): CoreLifecycle {
        // Reading the core component fails if it has not been initialized yet
        AdLog.coreComponent
        // Delegates to the internal provider only after the core check above.
        return ir.dorravo.internal.CoreLifecycle_Provider.get()
    }
}
