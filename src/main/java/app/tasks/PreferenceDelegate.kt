package app.tasks

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One value kept in a [PreferenceStore] under [key]; reads fall back to [default] when the key is
 * unset or removed. Writes go through the store, so they are saved with its next flush.
 */
class PreferenceDelegate<T>(
    private val store: PreferenceStore,
    private val key: String,
    private val default: T,
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    fun get(): T {
        if (store.removedKeys.contains(key)) return default
        store.pendingValues[key]?.let { return it as T }
        val preferences = store.sharedPreferences
        if (!preferences.contains(key)) return default
        return when (default) {
            is Int -> preferences.getInt(key, default)
            is Long -> preferences.getLong(key, default)
            is Boolean -> preferences.getBoolean(key, default)
            is Float -> preferences.getFloat(key, default)
            else -> preferences.getString(key, default as String?)
        } as T
    }

    fun set(value: T) {
        if (value == null) store.removeValue(key) else store.setValue(value, key)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}
