package ir.dorravo.notification.di

import android.content.Context
import components.ComponentHolder

internal object Context_Provider {
    fun get(): Context {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; the instance comes from the core provider.
        return ir.dorravo.di.Context_Provider.get()
    }
}
