/*
 * Lazily builds one ComponentHolder around the ServiceRegistry from FcmMessaging_Provider and
 * keeps it for every later call.
 */
package ir.dorravo.notification.messaging.fcm

import app.pushtoken.ComponentHolder as FcmHandlerImpl
import javax.inject.Provider

internal object FcmHandlerImpl_Provider : Provider<FcmHandlerImpl> {
    // Singleton instance
    private var instance: FcmHandlerImpl? = null

    override fun get(): FcmHandlerImpl {
        if (instance == null) {
            instance = FcmHandlerImpl(
                FcmMessaging_Provider.get()
            )
        }

        // The branch above has just assigned it if it was null, so the non-null assertion holds
        // here.
        return instance!!
    }
}
