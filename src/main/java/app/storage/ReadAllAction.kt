package app.storage

import app.cache.DataStoreCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Reads every stored entry of [cache], blocking the calling thread until the read is done. */
class ReadAllAction(
    private val cache: DataStoreCache,
    private val continuation: Any?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = runBlocking {
        cache.preferencesStore.data.first().asMap()
    }
}
