/*
 * Builds one AppManifest from the provided Context on the first get() call, then returns that same
 * instance.
 */
package ir.dorravo.notification

import common.AppManifest
import ir.dorravo.notification.di.Context_Provider

object AppManifest_Provider {
    private lateinit var instance: AppManifest

    fun get(): AppManifest {
        if (!::instance.isInitialized) {
            instance = AppManifest(Context_Provider.get())
        }
        return instance
    }
}
