package app.datastore

import androidx.datastore.preferences.core.Preferences
import app.cache.DataStoreCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Reads the time stored under [key], or -1 when there is none, blocking the calling thread until
 * the read is done.
 */
class ReadTagDateAction(
    private val cache: DataStoreCache,
    private val key: Preferences.Key<Long>,
    private val continuation: Any?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = runBlocking {
        cache.preferencesStore.data.first()[key] ?: -1L
    }
}
