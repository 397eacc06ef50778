/*
 * Lazily assembles one FcmTokenManager from the token storage, task scheduler and storage
 * singletons, and resolving the token storage first also creates the FirebaseAppHolder.
 */
package ir.dorravo.notification.messaging.fcm

import app.pushtoken.FcmTokenManager
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import javax.inject.Provider

internal object FcmTokenManager_Provider : Provider<FcmTokenManager> {
    // Singleton instance
    private var instance: FcmTokenManager? = null

    override fun get(): FcmTokenManager {
        if (instance == null) {
            instance = FcmTokenManager(
                FcmTokenStore_Provider.get(),
                TaskScheduler_Provider.get(),
                MetrixStorage_Provider.get()
            )
        }

        // Every call after the first returns the cached manager.
        return instance!!
    }
}
