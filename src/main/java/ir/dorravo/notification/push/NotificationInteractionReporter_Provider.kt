/*
 * Lazily builds one shared NotificationInteractionStore from the message sender, the notification
 * config, the analytics storage and a new id generator. Every later call returns that same
 * instance, and the synchronized get stops two concurrent first calls from each building one.
 */
package ir.dorravo.notification.push

import app.notification.errors.NotificationIdGenerator
import app.notification.errors.NotificationInteractionStore
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.internal.NotificationConfig_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider

/** Built on the first call and reused after that. */
object NotificationInteractionReporter_Provider {

    private lateinit var instance: NotificationInteractionStore

    @Synchronized
    fun get(): NotificationInteractionStore {
        // The field is left unset until the first get(), so isInitialized serves as the "not built
        // yet" test.
        if (!this::instance.isInitialized) {
            instance = NotificationInteractionStore(
                MessageSender_Provider.get(),
                NotificationConfig_Provider.get(),
                MetrixStorage_Provider.get(),
                NotificationIdGenerator()
            )
        }
        return instance
    }
}
