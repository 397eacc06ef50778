/*
 * Lazily builds, under the object's lock, the one NotificationErrorStats from the shared storage
 * and Moshi; NotificationController_Provider passes it to the controller it builds.
 */
package ir.dorravo.notification.push

import app.notification.errors.NotificationErrorStats
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider

/** Built on the first call and reused after that. */
internal object NotificationErrorHandler_Provider {

    private lateinit var instance: NotificationErrorStats

    @Synchronized
    fun get(): NotificationErrorStats {
        if (!this::instance.isInitialized) {
            instance = NotificationErrorStats(MetrixStorage_Provider.get(), MetrixMoshi_Provider.get())
        }
        return instance
    }
}
