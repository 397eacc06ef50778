package scheduler

import android.content.SharedPreferences
import config.ConfigChange

/** Config values kept in shared preferences, with the changes not yet persisted and the values read so far. */
class ConfigRepository(@JvmField val preferences: SharedPreferences) {
    @JvmField
    val listeners: MutableList<ConfigChange> = ArrayList()

    @JvmField
    val cache: MutableMap<String, String?> = LinkedHashMap()
}
