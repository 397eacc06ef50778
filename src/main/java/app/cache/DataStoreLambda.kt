/*
 * Supplies DataStoreCache's two DataStore hooks, chosen by caseIndex. Index 0 logs a corruption
 * and yields empty preferences; any other index builds the SharedPreferences migration.
 */
package app.cache

import android.content.Context
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.emptyPreferences

class DataStoreLambda(
    private val cache: DataStoreCache,
    private val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val ex = it as CorruptionException
                Log.w(
                    DataStoreCache::class.simpleName,
                    "CorruptionException in ${cache.fileName} DataStore running in process ${android.os.Process.myPid()}",
                    ex
                )
                // Returning empty preferences makes the replacement file start with no keys, so
                // all earlier values are lost.
                return emptyPreferences()
            }
            else -> {
                val context = it as Context
                // The migration reads the SharedPreferences file that has the same name as the
                // DataStore.
                return listOf(SharedPreferencesMigration(context, cache.fileName))
            }
        }
    }
}
