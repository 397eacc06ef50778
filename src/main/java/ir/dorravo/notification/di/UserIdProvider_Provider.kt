package ir.dorravo.notification.di

import components.ComponentHolder
import ir.dorravo.UserIdManager

internal object UserIdProvider_Provider {
    fun get(): UserIdManager {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; the manager comes from the core provider.
        return ir.dorravo.UserIdProvider_Provider.get()
    }
}
