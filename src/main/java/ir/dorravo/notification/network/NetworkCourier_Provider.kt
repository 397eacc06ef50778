/*
 * Lazily creates one ApiFactory configured with the shared Moshi instance and returns that same
 * object on every later call.
 */
package ir.dorravo.notification.network

import ir.dorravo.notification.di.MetrixMoshi_Provider
import app.network.ApiFactory as NetworkCourier
import javax.inject.Provider

internal object NetworkCourier_Provider : Provider<NetworkCourier> {
    // Singleton instance
    private var instance: NetworkCourier? = null

    override fun get(): NetworkCourier {
        // This is null only before the first call.
        if (instance == null) {
            instance = NetworkCourier(
                MetrixMoshi_Provider.get()
            )
        }

        return instance!!
    }
}
