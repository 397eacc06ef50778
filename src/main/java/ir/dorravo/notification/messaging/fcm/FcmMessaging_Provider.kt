/*
 * Lazily creates one ServiceRegistry from the PostOffice and Moshi singletons, which
 * FcmHandlerImpl_Provider then wraps in its ComponentHolder.
 */
package ir.dorravo.notification.messaging.fcm

import app.pushtoken.ServiceRegistry as FcmMessaging
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import javax.inject.Provider

internal object FcmMessaging_Provider : Provider<FcmMessaging> {
    // Singleton instance
    private var instance: FcmMessaging? = null

    override fun get(): FcmMessaging {
        // Only the first call builds the registry, and every later call reuses the cached one.
        if (instance == null) {
            instance = FcmMessaging(
                PostOffice_Provider.get(),
                MetrixMoshi_Provider.get()
            )
        }

        return instance!!
    }
}
