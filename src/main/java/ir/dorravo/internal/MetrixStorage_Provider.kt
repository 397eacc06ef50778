package ir.dorravo.internal

import android.content.Context
import ir.dorravo.di.Context_Provider
import storage.MetrixStorage

/** The analytics side's one key-value store, over its own preferences file, built on first use. */
object MetrixStorage_Provider {
    private const val PREFERENCES_NAME = "analytics_store"
    private var instance: MetrixStorage? = null

    @Synchronized
    fun get(): MetrixStorage {
        if (instance == null) {
            val preferences = Context_Provider.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            instance = MetrixStorage(preferences, MetrixMoshi_Provider.get())
        }
        return instance!!
    }
}
