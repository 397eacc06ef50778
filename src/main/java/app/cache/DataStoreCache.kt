/*
 * Provides a Preferences DataStore per file name and applies edits synchronously. All caches with
 * the same name share one instance through a synchronized process-wide map, because DataStore does
 * not allow two active instances for one file.
 */
package app.cache

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class DataStoreCache(
    context: Context,
    val fileName: String
) {

    val transactionLocal = ThreadLocal<Any?>()

    /**
     * A corrupt file is replaced with the preferences built by DataStoreLambda case 0, and
     * migrations come from case 1. Work runs on the IO dispatcher under a SupervisorJob, so one
     * failed child does not cancel the scope.
     */
    @Suppress("UNCHECKED_CAST")
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = fileName,
        corruptionHandler = ReplaceFileCorruptionHandler(
            DataStoreLambda(this@DataStoreCache, 0) as (CorruptionException) -> Preferences
        ),
        produceMigrations = DataStoreLambda(this@DataStoreCache, 1) as (Context) -> List<DataMigration<Preferences>>,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    /**
     * The first cache for a name creates the store from its context; later ones reuse it.
     */
    val preferencesStore: DataStore<Preferences> = synchronized(stores) {
        stores.getOrPut(fileName) { context.dataStore }
    }

    private companion object {
        private val stores = HashMap<String, DataStore<Preferences>>()
    }

    fun updateData(update: (MutablePreferences) -> Unit) {
        // runBlocking blocks the calling thread until edit has applied and persisted the change;
        // if update throws, the stored data stays unchanged.
        runBlocking {
            preferencesStore.edit { update(it) }
        }
    }
}
