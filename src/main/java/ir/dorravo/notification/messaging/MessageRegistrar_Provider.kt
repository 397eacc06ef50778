package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageRegistry_Provider
import postal.AdNetworks

internal object MessageRegistrar_Provider {

    private lateinit var instance: AdNetworks
    fun get(): AdNetworks {
        // Built on the first call only; every later call returns that same AdNetworks.
        if (!this::instance.isInitialized) {
            instance = AdNetworks(MessageRegistry_Provider.get())
        }
        return instance
    }
}
