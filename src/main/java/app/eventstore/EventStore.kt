package app.eventstore

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import ir.dorravo.internal.messaging.message.StoredMessage
import signals.Signal

/**
 * The persisted side of the analytics message store: each waiting message is kept as JSON in
 * [preferences] under its message id. Changes are emitted on [scheduler]; its subscriber writes
 * them to the preferences in batches.
 */
class EventStore(
    @JvmField val preferences: SharedPreferences,
    @JvmField val messageAdapter: JsonAdapter<StoredMessage>,
) {
    /** The messages waiting to be sent, in the order they were stored or restored. */
    @JvmField
    val restored = ArrayList<StoredMessage>()

    /** The ids of the waiting messages. */
    @JvmField
    val pendingKeys = LinkedHashSet<String>()

    /** How many waiting messages each message type has. */
    @JvmField
    val pendingCounts = LinkedHashMap<String, Int>()

    /** Store changes (app.changes.EventStoreChange) still to be written to [preferences]. */
    @JvmField
    val scheduler = Signal()
}
