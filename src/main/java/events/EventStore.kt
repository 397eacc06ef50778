package events

import app.changes.RemovedMessageChange
import app.notification.build.MetrixTaskKind
import app.threads.ThreadExecutor
import ir.dorravo.internal.messaging.message.SystemEvent
import signals.Signal
import storage.ConfigStore
import app.eventstore.EventStore as PersistedMessages

/**
 * The analytics message store: [persistence] keeps the waiting messages, [queue] emits a
 * [RestoreEvent] once persisted messages are restored, and parcel sending is scheduled through
 * [taskScheduler] while the SDK config leaves the SDK enabled. Store work runs on the executor
 * of [storage].
 */
class EventStore(
    @JvmField val persistence: PersistedMessages,
    @JvmField val storage: Storage,
    @JvmField val config: ConfigStore,
    @JvmField val taskScheduler: TaskScheduler,
) {
    @JvmField
    val queue = Signal()

    /** The thread the store's work runs on. */
    class Storage(@JvmField val executor: ThreadExecutor)

    /** Schedules one of the analytics SDK's tasks. */
    fun interface TaskScheduler {
        fun schedule(task: MetrixTaskKind)
    }

    /**
     * The given messages were sent: each one still waiting leaves the store, its type's pending
     * count drops by one, and its removal is queued for the preferences.
     */
    fun processEvents(messages: List<SystemEvent>) {
        val ids = messages.mapTo(HashSet()) { it.id }
        synchronized(persistence) {
            persistence.restored.removeAll { it.message.id in ids }
            for (message in messages) {
                if (!persistence.pendingKeys.remove(message.id)) continue
                val count = (persistence.pendingCounts[message.event] ?: 0) - 1
                if (count > 0) {
                    persistence.pendingCounts[message.event] = count
                } else {
                    persistence.pendingCounts.remove(message.event)
                }
                persistence.scheduler.emit(RemovedMessageChange(message.id))
            }
        }
    }
}
