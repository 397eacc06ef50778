package ir.dorravo.notification.di

import components.ComponentHolder
import app.components.AnalyticsJson as SdkConfig

internal object MetrixMoshi_Provider {
    fun get(): SdkConfig {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; the result comes from the core provider.
        return ir.dorravo.internal.MetrixMoshi_Provider.get()
    }
}
