/*
 * Loads a PersistedList's contents: reads the JSON stored under the list's key and parses it with
 * the list's lazy adapter, giving a fresh empty mutable list when the key is absent, the JSON
 * parses to null, or parsing throws (which is logged).
 */
package app.tasks

import logging.Logger
import com.squareup.moshi.JsonAdapter

class ListProvider<T>(
    private val owner: PreferenceStore,
    private val prop: PersistedList<*>) : kotlin.Function0<MutableList<T>> {
  override fun invoke(): MutableList<T> {
    val raw = owner.sharedPreferences.getString(prop.key, null)
    if (raw != null) {
      try {
        @Suppress("UNCHECKED_CAST")
        val adapter = prop.adapter.value as JsonAdapter<List<T>>
        val parsed = adapter.fromJson(raw)

        return if (parsed != null) parsed.toMutableList() else mutableListOf()
      } catch (t: Exception) {
        Logger.error("Utils", t)
      }
    }
    return mutableListOf()
  }
}
