package postal

import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.messaging.TrackNotification

/** Registers the push side's upstream messages with the analytics side's [registry]. */
class MessageRegistrar(@JvmField val registry: MessageRegistry) {
    fun register() {
        registry.register("trackPushNotification", TrackNotification::class.java)
        registry.register("inAppResponse", TrackInApp::class.java)
    }
}
