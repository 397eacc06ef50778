/*
 * Lazily builds one FcmTokenStorage from the FirebaseAppHolder and storage singletons, which
 * FcmTokenManager_Provider uses.
 */
package ir.dorravo.notification.messaging.fcm

import app.pushtoken.FcmTokenStorage as FcmTokenStore
import ir.dorravo.notification.di.MetrixStorage_Provider
import javax.inject.Provider

internal object FcmTokenStore_Provider : Provider<FcmTokenStore> {
    // Singleton instance
    private var instance: FcmTokenStore? = null

    override fun get(): FcmTokenStore {
        // It is constructed on the first request only and then reused.
        if (instance == null) {
            instance = FcmTokenStore(
                FcmServiceManager_Provider.get(),
                MetrixStorage_Provider.get()
            )
        }

        return instance!!
    }
}
