package app.messaging

import app.changes.StoredMessageChange
import app.notification.build.MetrixTaskKind
import events.EventStore
import inapp.json.DeliveryPolicy
import ir.dorravo.internal.messaging.message.StoredMessage
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * Hands the analytics side's upstream messages to the server: each message waits in [store] until
 * the parcel poster task uploads the waiting messages. An IMMEDIATE message schedules that task at
 * once (while the SDK config leaves the SDK enabled); the others go with the next upload.
 */
class MessageDispatcher(@JvmField val store: EventStore) {

    /**
     * Queues [message] with [priority]. It is also written to the preferences, so that it survives
     * a restart, unless it is IMMEDIATE and [persistAlways] is false.
     */
    fun send(message: SystemEvent, priority: DeliveryPolicy, persistAlways: Boolean) {
        val stored = StoredMessage(message, priority)
        val persistence = store.persistence
        synchronized(persistence) {
            if (persistence.pendingKeys.add(message.id)) {
                persistence.restored.add(stored)
                persistence.pendingCounts[message.event] = (persistence.pendingCounts[message.event] ?: 0) + 1
                if (persistAlways || priority != DeliveryPolicy.IMMEDIATE) {
                    persistence.scheduler.emit(StoredMessageChange(stored))
                }
            }
        }
        if (priority == DeliveryPolicy.IMMEDIATE && store.config.getBoolean("sdkEnabled", true)) {
            store.taskScheduler.schedule(MetrixTaskKind.PARCEL_POSTER)
        }
    }
}
