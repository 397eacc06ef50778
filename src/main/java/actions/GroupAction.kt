package actions

import events.Event
import events.EventBatcher

/**
 * Bound to a group's debounced signal (kind 1): when it fires, the group [key] of [batcher] is
 * sent. [event] is the event that opened the group.
 */
class GroupAction(
    private val batcher: EventBatcher,
    private val kind: Int,
    private val key: String,
    private val event: Event,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        batcher.flush(key)
        return Unit
    }
}
