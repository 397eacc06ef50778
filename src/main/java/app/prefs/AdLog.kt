package app.prefs

import androidx.datastore.preferences.core.Preferences

/** Reads preference values with a fallback. */
object AdLog {
    /** The value stored under [key], or [defaultValue] when there is none. */
    @JvmStatic
    fun <T> readOrDefault(preferences: Preferences, key: Preferences.Key<T>, defaultValue: T): T =
        preferences[key] ?: defaultValue
}
