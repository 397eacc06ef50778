package app.datastore

import androidx.datastore.preferences.core.Preferences
import app.cache.DataStoreCache

/** Stores [value] under [key], blocking the calling thread until it is written. */
class WriteTagDateAction(
    private val cache: DataStoreCache,
    private val key: Preferences.Key<Long>,
    private val value: Long,
    private val continuation: Any?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        cache.updateData { it[key] = value }
        return null
    }
}
