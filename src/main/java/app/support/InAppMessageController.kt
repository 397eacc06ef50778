package app.support

import action.ActionContext
import app.dispatch4.TaskDispatcher
import ir.dorravo.notification.messages.downstream.InAppMessage
import postal.TrackerComponent
import storage.MetrixStorage
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Queues the in-app messages of the session and shows them one at a time on top of the activity
 * in front. [enabled] false pauses the showing; [resume] picks the queue up again.
 */
class InAppMessageController(
    @JvmField val taskController: TaskController,
    @JvmField val lifecycle: InAppMessageLifecycle,
    @JvmField val actionContext: ActionContext,
    @JvmField val tracker: TrackerComponent,
    @JvmField val storage: MetrixStorage,
) {
    @Volatile
    @JvmField
    var enabled = true

    /** Every message received in this session. */
    internal val messages: MutableList<InAppMessage> = CopyOnWriteArrayList()

    internal val sessionMessages: List<InAppMessage>
        get() = messages

    /** Guards [pendingMessages] and [showing]. */
    @JvmField
    val queueLock = Any()

    internal val pendingMessages = ArrayList<InAppMessage>()

    private var showing: InAppMessage? = null

    /** Ids whose view has been reported, so each is reported once. */
    @JvmField
    val shownMessageIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Queues the message (TaskDispatcher kind 6) and shows it when its turn comes. */
    internal fun show(message: InAppMessage) {
        taskController.post(TaskDispatcher(this, 6, message))
    }

    /** Shows the next queued message unless paused or one is already on screen. */
    fun processQueue() {
        val next: InAppMessage
        synchronized(queueLock) {
            if (!enabled || showing != null || pendingMessages.isEmpty()) {
                return
            }
            next = pendingMessages.removeAt(0)
            showing = next
        }
        next.isDisplayedInSession = true
        if (!messages.contains(next)) {
            messages.add(next)
        }
        taskController.post(TaskDispatcher(next, 7, next.content))
    }

    fun onInAppMessageDismissed() {
        synchronized(queueLock) {
            showing = null
        }
        processQueue()
    }

    fun resume() {
        processQueue()
    }
}
