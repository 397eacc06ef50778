package ir.dorravo.internal.messaging.message

import app.messaging.MessageDispatcher

/** The analytics side's one upstream message sender, over the message store, built on first use. */
object MessageCourier_Provider {
    private var instance: MessageDispatcher? = null

    @Synchronized
    fun get(): MessageDispatcher {
        if (instance == null) {
            instance = MessageDispatcher(MessageStore_Provider.get())
        }
        return instance!!
    }
}
