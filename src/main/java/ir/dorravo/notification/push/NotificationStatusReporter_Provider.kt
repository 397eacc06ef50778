/*
 * Lazily builds one shared NotificationStatusReporter from the message sender and the error
 * handler's provider, and returns the same instance on later calls; it is synchronized so
 * concurrent first calls build it only once.
 */
package ir.dorravo.notification.push

import app.notification.errors.NotificationStatusReporter
import ir.dorravo.notification.messaging.MessageSender_Provider

/** Built on the first call and reused after that. */
object NotificationStatusReporter_Provider {

    private lateinit var instance: NotificationStatusReporter

    @Synchronized
    fun get(): NotificationStatusReporter {
        if (!this::instance.isInitialized) {
            instance = NotificationStatusReporter(MessageSender_Provider.get(), NotificationErrorHandler_Provider.get())
        }
        return instance
    }
}
