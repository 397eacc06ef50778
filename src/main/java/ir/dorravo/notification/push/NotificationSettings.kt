package ir.dorravo.notification.push

import storage.MetrixStorage

/** The user's notification settings, kept in the analytics store. */
class NotificationSettings(@JvmField val store: MetrixStorage) {

    /** Whether notifications are shown to the user; on until turned off. */
    var notificationEnabled: Boolean
        get() {
            if (NOTIFICATION_ENABLED_KEY in store.removedKeys) return true
            return (store.pendingValues[NOTIFICATION_ENABLED_KEY] as? Boolean)
                ?: store.preferences.getBoolean(NOTIFICATION_ENABLED_KEY, true)
        }
        set(value) {
            store.removedKeys.remove(NOTIFICATION_ENABLED_KEY)
            store.pendingValues[NOTIFICATION_ENABLED_KEY] = value
            store.saveRequests.accept(true)
        }

    private companion object {
        const val NOTIFICATION_ENABLED_KEY = "notification_enabled"
    }
}
