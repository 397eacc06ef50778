/*
 * Serves as the lazy initializer behind a PreferenceMap; each kind returns a fresh mutable copy,
 * and on a missing key, a null parse result, or a logged parse failure it returns an empty map
 * rather than throwing.
 */
package app.tasks

import logging.Logger
import com.squareup.moshi.Types as AppUtils
import com.squareup.moshi.JsonAdapter

/**
 * Lazy initializers of a [PreferenceMap]: [kind] 0 builds the value adapter, 1 loads the expiry
 * map and any other value loads the stored map.
 */
class MapProvider<T : Any>(
    private val owner: PreferenceStore,
    private val prop: PreferenceMap,
    private val kind: Int) : kotlin.Function0<Any> {
  override fun invoke(): Any {
    when (kind) {
      0 -> {
        // The adapter handles Map<String, valueClass>, so stored JSON must be an object whose keys
        // are strings.
        return owner.moshiHolder.moshi.adapter<Map<String, T>>(
            AppUtils.newParameterizedType(Map::class.java, String::class.java, prop.valueClass))
      }
      1 -> {
        // Expiry data is stored under its own key with the suffix appended: a map keyed "zones"
        // keeps its expiry map under "zones_expire".
        val raw = owner.sharedPreferences.getString(prop.key + "_expire", null)
        if (raw != null) {
          try {
            @Suppress("UNCHECKED_CAST")
            val adapter = owner.expireAdapter.value as JsonAdapter<Map<String, Any?>>
            val parsed = adapter.fromJson(raw)
            // The parsed map is copied into a mutable map so later changes do not touch the
            // adapter's result.
            return if (parsed != null) parsed.toMutableMap() else mutableMapOf<String, Any?>()
          } catch (t: Exception) {
            Logger.error("Utils", t)
          }
        }
        return mutableMapOf<String, Any?>()
      }
      else -> {
        // Values are read from prop.key itself.
        val raw = owner.sharedPreferences.getString(prop.key, null)
        if (raw != null) {
          try {
            @Suppress("UNCHECKED_CAST")
            val adapter =
                prop.adapter.value as JsonAdapter<Map<String, T>>
            val parsed = adapter.fromJson(raw)
            return if (parsed != null) parsed.toMutableMap() else mutableMapOf<String, T>()
          } catch (t: Exception) {
            Logger.error("Utils", t)
          }
        }
        return mutableMapOf<String, T>()
      }
    }
  }
}
