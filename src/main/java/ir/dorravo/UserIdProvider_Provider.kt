/*
 * Builds one UserIdManager on the first get and returns that same instance afterwards. Its custom
 * id and user id are tied to two keys of a private preferences file, and its state is written to a
 * third key.
 */
package ir.dorravo

import android.content.Context
import android.content.SharedPreferences
import ir.dorravo.di.Context_Provider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The analytics side's one user id holder, over its own preferences file, built on first use. */
object UserIdProvider_Provider {
    private const val PREFERENCES_NAME = "analytics_user_id"
    private var instance: UserIdManager? = null

    /**
     * Synchronized so that two first calls cannot build two managers over the same file.
     */
    @Synchronized
    fun get(): UserIdManager {
        if (instance == null) {
            val preferences = Context_Provider.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            instance = UserIdManager(
                StoredString(preferences, "custom_id"),
                StoredString(preferences, "user_id"),
                UserIdManager.State { preferences.edit().putString("user_id_state", it).apply() },
            )
        }
        return instance!!
    }

    /** One text value in [preferences] under [key]; empty when unset. */
    private class StoredString(
        private val preferences: SharedPreferences,
        private val key: String,
    ) : ReadWriteProperty<Any?, String> {
        /**
         * A missing key reads as the empty string, which UserIdManager treats as no id.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): String = preferences.getString(key, "") ?: ""

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            // apply writes to disk in the background, and it calls any change listeners on this
            // file, such as ListenerTask's watcher for the user id key.
            preferences.edit().putString(key, value).apply()
        }
    }
}
