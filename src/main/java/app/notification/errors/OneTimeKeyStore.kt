package app.notification.errors

import storage.MetrixStorage
import storage.PersistentMap

/**
 * The one-time keys of the notifications already shown, kept in [storage]: a message whose
 * one-time key is here is not shown again.
 */
class OneTimeKeyStore(storage: MetrixStorage) {
    private val keys: PersistentMap<String> =
        storage.createStoredMap(ONE_TIME_KEYS_KEY, String::class.java, null, null)

    /** Remembers [key]; a null key is ignored. */
    fun save(key: String?) {
        if (key != null) {
            keys[key] = key
        }
    }

    operator fun contains(key: String): Boolean = keys[key] != null

    private companion object {
        const val ONE_TIME_KEYS_KEY = "notification_one_time_keys"
    }
}
