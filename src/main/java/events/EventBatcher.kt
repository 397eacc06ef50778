package events

import signals.Signal

/**
 * Batches grouped events: [pendingEvents] holds each group's waiting events in order, [timers]
 * the debounced signal of each group. A flushed group goes to [send] in one list.
 */
class EventBatcher(private val send: (List<Event>) -> Unit) {
    @JvmField
    val pendingEvents: MutableMap<String, MutableList<Event>> = LinkedHashMap()

    @JvmField
    val timers: MutableMap<String, Signal> = LinkedHashMap()

    /** Sends the waiting events of the group [key] and forgets the group; an empty group sends nothing. */
    fun flush(key: String) {
        val events = synchronized(this) {
            timers.remove(key)
            pendingEvents.remove(key)
        }
        if (!events.isNullOrEmpty()) {
            send(events)
        }
    }
}
