package ir.dorravo.notification.push

import ir.dorravo.notification.di.MetrixStorage_Provider

/** Built on the first call and reused after that. */
object NotificationSettings_Provider {

    private lateinit var instance: NotificationSettings

    @Synchronized
    fun get(): NotificationSettings {
        if (!this::instance.isInitialized) {
            instance = NotificationSettings(MetrixStorage_Provider.get())
        }
        return instance
    }
}
