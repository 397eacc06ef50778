package ir.dorravo.notification.push

import storage.MetrixStorage

/**
 * A notification count kept in the analytics store. Nothing in the recovered notification code
 * held it; it is written for DispatchLambda kind 13, which calls b(0) on a signal once the
 * notification component is set up, i.e. resets the count.
 */
class NotificationStorage(@JvmField val store: MetrixStorage) {

    /** Stores [count] as the notification count; 0 resets it. */
    fun b(count: Int) {
        store.removedKeys.remove(NOTIFICATION_COUNT_KEY)
        store.pendingValues[NOTIFICATION_COUNT_KEY] = count
        store.saveRequests.accept(true)
    }

    private companion object {
        const val NOTIFICATION_COUNT_KEY = "notification_count"
    }
}
