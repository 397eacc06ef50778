package storage

import android.content.SharedPreferences
import app.advertising.Duration
import app.components.AnalyticsJson
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import lambdas.SwitchLambda
import rxutil.AdLog
import scheduler.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The SDK's key-value store over [preferences]. Changes wait in memory ([pendingValues],
 * [removedKeys], [storedValues]) and are written together shortly after a save request.
 */
class MetrixStorage(
    @JvmField val preferences: SharedPreferences,
    @JvmField val moshi: AnalyticsJson,
) {
    @JvmField
    val storedValues: MutableMap<String, StoredValue> = LinkedHashMap()

    @JvmField
    val pendingValues: LinkedHashMap<String, Any?> = LinkedHashMap()

    @JvmField
    val removedKeys: LinkedHashSet<String> = LinkedHashSet()

    private val saveSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** Requests a save; requests close together lead to one write. */
    @JvmField
    val saveRequests: Consumer<Boolean> = Consumer { saveSubject.onNext(it) }

    init {
        val saves = saveSubject.observeOn(Schedulers.computation)
            .debounce(SAVE_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, Schedulers.computation)
        AdLog.subscribe(saves, arrayOf("Storage"), null, SwitchLambda(this, 10))
    }

    /** The stored long for [key], or -1 when it is unset or removed. */
    fun getLong(key: String): Long {
        if (key in removedKeys) return -1L
        return (pendingValues[key] as? Long) ?: preferences.getLong(key, -1L)
    }

    /**
     * The persisted map stored under [key], created on first use; [adapter] (a JSON adapter object)
     * is added to [moshi] before the map reads its values. Entries older than [retention] are dropped.
     */
    fun <T : Any> createStoredMap(key: String, valueType: Class<T>, adapter: Any?, retention: Duration?): PersistentMap<T> {
        @Suppress("UNCHECKED_CAST")
        (storedValues[key] as PersistentMap<T>?)?.let { return it }
        if (adapter != null) {
            moshi.enhance { it.add(adapter) }
        }
        val map = PersistentMap(this, key, valueType, retention)
        storedValues[key] = map
        if (map.removeExpiredItems()) {
            saveRequests.accept(true)
        }
        return map
    }

    private companion object {
        const val SAVE_DEBOUNCE_MILLIS = 500L
    }
}
