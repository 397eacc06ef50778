package events

internal class RestoreTrigger(private val store: EventStore, private val kind: Int) : (RestoreEvent) -> Unit {

    /**
     * The event's priority is never read here. The trigger only moves the send check onto the
     * executor.
     */
    override fun invoke(restoreEvent: RestoreEvent) {
        // Every kind posts the SDK-enabled check onto the store's executor.
        when (kind) {
            0 -> store.storage.executor.post(null, StoredMessageRestorer(store, 1))
            1 -> store.storage.executor.post(null, StoredMessageRestorer(store, 1))
            else -> store.storage.executor.post(null, StoredMessageRestorer(store, 1))
        }
    }
}
