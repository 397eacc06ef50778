/*
 * Lazily builds a single PostOffice, passing the instance from MetrixMoshi_Provider as its moshi
 * argument, and returns that PostOffice on each later get call.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.notification.di.MetrixMoshi_Provider
import postal.PostOffice

internal object PostOffice_Provider {

    private lateinit var instance: PostOffice
    fun get(): PostOffice {
        if (!this::instance.isInitialized) {
            instance = PostOffice(moshi = MetrixMoshi_Provider.get())
        }
        return instance
    }
}
