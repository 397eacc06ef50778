package storage

import android.content.SharedPreferences
import app.advertising.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * A string-keyed map of [valueType] values kept in the preferences under [key] as JSON, with the
 * time each entry was last written under "[key]_expire". Entries older than [retention] expire.
 */
class PersistentMap<T : Any>(
    @JvmField val storage: MetrixStorage,
    @JvmField val key: String,
    @JvmField val valueType: Class<T>,
    @JvmField val retention: Duration?,
) : StoredValue {
    private val entries: LinkedHashMap<String, T> = LinkedHashMap()
    private val writeTimes: LinkedHashMap<String, Long> = LinkedHashMap()

    private val valuesAdapter: JsonAdapter<Map<String, T>> =
        storage.moshi.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, valueType))
    private val timesAdapter: JsonAdapter<Map<String, Long>> =
        storage.moshi.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))

    init {
        storage.preferences.getString(key, null)?.let { json -> valuesAdapter.fromJson(json)?.let { entries.putAll(it) } }
        storage.preferences.getString(key + EXPIRE_SUFFIX, null)?.let { json -> timesAdapter.fromJson(json)?.let { writeTimes.putAll(it) } }
    }

    @Synchronized
    operator fun get(entryKey: String): T? = entries[entryKey]

    /** A copy of the stored values, in the order they were first written. */
    val values: List<T>
        @Synchronized get() = ArrayList(entries.values)

    @Synchronized
    operator fun set(entryKey: String, value: T) {
        entries[entryKey] = value
        writeTimes[entryKey] = System.currentTimeMillis()
        storage.saveRequests.accept(true)
    }

    @Synchronized
    fun remove(entryKey: String): T? {
        writeTimes.remove(entryKey)
        return entries.remove(entryKey).also { if (it != null) storage.saveRequests.accept(true) }
    }

    /** Drops the entries written longer than [retention] ago; true when any was dropped. */
    @Synchronized
    fun removeExpiredItems(): Boolean {
        val limit = retention?.toMillis() ?: return false
        val now = System.currentTimeMillis()
        val expired = entries.keys.filter { now - (writeTimes[it] ?: now) > limit }
        expired.forEach {
            entries.remove(it)
            writeTimes.remove(it)
        }
        return expired.isNotEmpty()
    }

    @Synchronized
    override fun writeTo(editor: SharedPreferences.Editor) {
        editor.putString(key, valuesAdapter.toJson(LinkedHashMap(entries)))
        editor.putString(key + EXPIRE_SUFFIX, timesAdapter.toJson(LinkedHashMap(writeTimes)))
    }

    private companion object {
        const val EXPIRE_SUFFIX = "_expire"
    }
}
