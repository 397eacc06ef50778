package ir.dorravo.notification.push

import ir.dorravo.notification.di.MetrixStorage_Provider

/** Built on the first call and reused after that. */
object NotificationStorage_Provider {

    private lateinit var instance: NotificationStorage

    @Synchronized
    fun get(): NotificationStorage {
        if (!this::instance.isInitialized) {
            instance = NotificationStorage(MetrixStorage_Provider.get())
        }
        return instance
    }
}
