package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageRegistry_Provider
import postal.MessageRegistrar

internal object MessageRegistrar_Provider {

    private lateinit var instance: MessageRegistrar
    fun get(): MessageRegistrar {
        // Built on the first call only; every later call returns that same MessageRegistrar.
        if (!this::instance.isInitialized) {
            instance = MessageRegistrar(MessageRegistry_Provider.get())
        }
        return instance
    }
}
