/*
 * Lazily builds one FirebaseAppHolder from the app Context and AppManifest, which
 * FcmTokenStore_Provider then passes into the token storage.
 */
package ir.dorravo.notification.messaging.fcm

import app.pushtoken.FirebaseAppHolder as FcmServiceManager
import ir.dorravo.notification.AppManifest_Provider
import ir.dorravo.notification.di.Context_Provider
import javax.inject.Provider

internal object FcmServiceManager_Provider : Provider<FcmServiceManager> {
    // Singleton instance
    private var instance: FcmServiceManager? = null

    override fun get(): FcmServiceManager {
        // Only the first call constructs it, so every caller shares the same holder.
        if (instance == null) {
            instance = FcmServiceManager(
                Context_Provider.get(),
                AppManifest_Provider.get()
            )
        }

        return instance!!
    }
}
