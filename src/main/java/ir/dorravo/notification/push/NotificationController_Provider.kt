/*
 * Lazily builds the single NotificationController under the object's lock. It is wired to the
 * shared context, Moshi, error stats, status reporter and task scheduler, plus a one-time key
 * store and a store of scheduled notifications.
 */
package ir.dorravo.notification.push

import app.notification.errors.NotificationController
import app.notification.errors.OneTimeKeyStore
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.notification.messages.downstream.NotificationMessage
import notification.NotificationScheduler

/** Built on the first call and reused after that. */
object NotificationController_Provider {

    private lateinit var instance: NotificationController

    @Synchronized
    fun get(): NotificationController {
        if (!this::instance.isInitialized) {
            // One storage instance backs both the one-time key store and the map of scheduled
            // notifications.
            val storage = MetrixStorage_Provider.get()
            // The scheduled map holds NotificationMessage values under
            // SCHEDULED_NOTIFICATIONS_KEY; cancelScheduled in DownstreamHandlers removes ids
            // through the controller's scheduleStore.
            instance = NotificationController(
                Context_Provider.get(),
                MetrixMoshi_Provider.get(),
                NotificationErrorHandler_Provider.get(),
                NotificationStatusReporter_Provider.get(),
                OneTimeKeyStore(storage),
                NotificationScheduler.Store(
                    storage.createStoredMap(SCHEDULED_NOTIFICATIONS_KEY, NotificationMessage::class.java, null, null)
                ),
                TaskScheduler_Provider.get(),
            )
        }
        return instance
    }

    /**
     * Changing this key makes the controller use a different stored map, so entries saved under
     * the old name are no longer read.
     */
    private const val SCHEDULED_NOTIFICATIONS_KEY = "scheduled_notifications"
}
