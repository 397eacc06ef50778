/*
 * Lazily builds one ConfigRepository from the app context, a Moshi instance and a private
 * SharedPreferences file named "notification_config_store". It caches that repository so every
 * later get() returns the same object.
 */
package ir.dorravo.notification.internal

import android.content.Context
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import scheduler.ConfigRepository

object NotificationConfig_Provider {

    private lateinit var instance: ConfigRepository

    fun get(): ConfigRepository {
        if (!this::instance.isInitialized) {
            val context = Context_Provider.get()
            val moshi = MetrixMoshi_Provider.get()
            val sharedPreferences = context.getSharedPreferences("notification_config_store", Context.MODE_PRIVATE)
            instance = ConfigRepository(sharedPreferences, moshi)
        }
        return instance
    }


}
