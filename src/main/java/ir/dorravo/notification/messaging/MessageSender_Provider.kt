/*
 * Lazily creates one TrackerComponent around the courier from MessageCourier_Provider, then
 * returns that same object from every later get call.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageCourier_Provider
import postal.TrackerComponent

internal object MessageSender_Provider {

    private lateinit var instance: TrackerComponent
    fun get(): TrackerComponent {
        if (!this::instance.isInitialized) {
            instance = TrackerComponent(MessageCourier_Provider.get())
        }
        return instance
    }
}
