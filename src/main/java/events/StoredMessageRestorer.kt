/*
 * Restores persisted event messages and starts sending. Kind 0 reads each stored preference value
 * and parses it as a StoredMessage. It counts the restored messages per event type and tracks the
 * highest delivery priority. Corrupt entries are queued for removal, and a RestoreEvent carrying
 * that priority is emitted. Other kinds schedule the parcel-posting task when sdkEnabled allows
 * it.
 */
package events

import app.logging.MetrixLogger
import app.notification.build.MetrixTaskKind
import inapp.json.DeliveryPolicy
import app.changes.RemovedMessageChange as RemoveStoredMessage

import com.squareup.moshi.JsonDataException

import ir.dorravo.internal.messaging.message.MessageRestoreException
import ir.dorravo.internal.messaging.message.StoredMessage

import java.io.IOException

/**
 * Kind 0 restores the persisted messages into the store; any other kind schedules
 * message sending when the SDK is enabled.
 */
internal class StoredMessageRestorer(private val store: EventStore, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val persistence = store.persistence
                val sharedPrefs = persistence.preferences
                // Stays null, so no RestoreEvent is emitted, when there are no keys, when every
                // key was corrupt, or when restoring threw.
                var mostPriority: DeliveryPolicy? = null
                try {
                    val keys = sharedPrefs.all.keys
                    val corrupt = ArrayList<String>()
                    val messages = ArrayList<StoredMessage>()
                    if (keys.size > 0) {
                        var highest = DeliveryPolicy.WHENEVER
                        for (msgId in keys) {
                            // Blank or missing values are skipped without being marked corrupt, so
                            // they are neither restored nor removed.
                            val data = sharedPrefs.getString(msgId, "")
                            if (data == null || data.isBlank())
                                continue
                            val msg = try {
                                persistence.messageAdapter.fromJson(data)
                            } catch (e: Exception) {
                                // Only these parse errors mark a key corrupt. Any other exception
                                // is rethrown to the outer catch, which abandons the restore,
                                // although pendingCounts increments already made remain.
                                if (e is IOException || e is JsonDataException) {
                                    MetrixLogger.instance.warnWithCause(
                                        "EventStore",
                                        "Unable to recover persisted message",
                                        e,
                                        Pair("Message Data", data)
                                    )
                                    corrupt.add(msgId)
                                    null
                                } else {
                                    throw e
                                }
                            } ?: continue
                            messages.add(msg)
                            val a2 = msg.message.event
                            // Per-type tally, for example three restored messages sharing one
                            // msg.message.event raise its count by 3.
                            val prevCount = persistence.pendingCounts[a2] ?: 0
                            persistence.pendingCounts[a2] = prevCount + 1
                            // Starts at WHENEVER and keeps the greatest msg.priority by DeliveryPolicy
                            // ordering.
                            if (msg.priority > highest) {
                                highest = msg.priority
                            }
                        }
                        // restored and pendingKeys are appended to, not replaced.
                        persistence.restored.addAll(messages)
                        persistence.pendingKeys.addAll(messages.map { it.message.id })
                        MetrixLogger.instance.info(
                            "EventStore",
                            "Restored ${keys.size} pending messages, will schedule with priority $highest",
                            Pair("Message Types", messages.groupBy { it.message.event }.map { it.key to it.value.size }.toMap())
                        )
                        corrupt.forEach { msgId ->
                            persistence.scheduler.emit(RemoveStoredMessage(msgId))
                        }
                        mostPriority = highest
                        // The comparison uses keys.size, which counts blank keys. For example,
                        // three keys with two corrupt and one blank still emit a RestoreEvent with
                        // priority WHENEVER.
                        if (corrupt.size == keys.size) {
                            mostPriority = null
                        }
                    } else {
                        mostPriority = null
                    }
                } catch (ex: Exception) {
                    MetrixLogger.instance.errorThrowable("Event", MessageRestoreException("Restoring messages failed", ex))
                    mostPriority = null
                }

                if (mostPriority != null) {
                    store.queue.emit(RestoreEvent(mostPriority))
                }
            }

            else -> {
                val config = store.config
                // The default passed is true, so sending is scheduled unless sdkEnabled is stored
                // as false.
                if (config.getBoolean("sdkEnabled", true)) {
                    store.taskScheduler.schedule(MetrixTaskKind.PARCEL_POSTER)
                }
            }
        }
    }
}
