package ir.dorravo.notification.di

import components.ComponentHolder
import storage.MetrixStorage as SdkStorage

internal object MetrixStorage_Provider {

    fun get(): SdkStorage {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; storage comes from the core provider.
        return ir.dorravo.internal.MetrixStorage_Provider.get()
    }

}
