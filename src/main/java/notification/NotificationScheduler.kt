package notification

import io.reactivex.rxjava3.core.Completable
import ir.dorravo.notification.messages.downstream.NotificationMessage
import storage.PersistentMap

/**
 * Keeps the notifications that wait for their time in [store]. [alarm] gives the work that sets
 * a message's alarm (ScheduleNotificationTask); [display] shows a message at once.
 */
internal class NotificationScheduler(
    @JvmField val store: Store,
    private val alarm: (NotificationMessage) -> Completable,
    private val display: (NotificationMessage) -> Unit,
) {
    /** The waiting messages by message id. */
    class Store(@JvmField val messages: PersistentMap<NotificationMessage>) {
        fun remove(messageIds: List<String>) {
            messageIds.forEach { messages.remove(it) }
        }
    }

    /** The alarm is set when the returned completable is subscribed. */
    fun schedule(message: NotificationMessage): Completable = alarm(message)

    fun showNow(message: NotificationMessage) {
        display(message)
    }
}
