package billboard

import app.dispatch2.CommonUtils
import app.threads.ThreadExecutor
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

/**
 * A lambda action that performs timing-related operations on a [TriggerScheduler]:
 * - Cancel, pause, or resume tasks.
 * - Move tasks across pending, paused, and scheduled queues.
 *
 * @param timing The scheduler containing pending, paused, and scheduled tasks.
 * @param key The unique key identifying the task.
 * @param kind Code for the operation to execute.
 */
internal class TimingAction(
    private val timing: TriggerScheduler,
    private val key: String,
    private val kind: Int
) : () -> Unit {

    /**
     * Executes the timing action defined by [kind]:
     * - 0, 3, 6, 7: Cancels the task by removing it from the pending queue.
     * - 1, 4, 8: Pauses the task by removing it from pending and adding it to paused with remaining time.
     * - else: Resumes a paused task by scheduling it again with its remaining time.
     */
    override fun invoke() {
        val requests = timing.pending
        val taskKey = key
        when (kind) {
            0, 3, 6, 7 -> {
                requests.cancel(taskKey)
            }

            // Only a task still pending can be paused. If removeRequest returns null, nothing is
            // put into paused.
            1, 4, 8 -> {
                val scheduled = requests.cancel(taskKey)
                if (scheduled != null) {
                    // Remaining time is triggerTime + delay - now. For example, a task scheduled
                    // at 10s with a 30s delay and paused at 25s keeps 15s.
                    (requests.third as LinkedHashMap<String, PausedTask>).put(
                        taskKey,
                        PausedTask(
                            scheduled.todo,
                            scheduled.triggerTime.plus(scheduled.delay).minus(CommonUtils.nowDuration())
                        )
                    )
                }
            }

            else -> {
                // The paused entry is removed first, so a second resume finds nothing and
                // schedules nothing.
                val paused = (requests.third as LinkedHashMap<String, PausedTask>).remove(taskKey)
                if (paused != null) {
                    val remaining = paused.remainedTime
                    val todo = paused.todo
                    // Any request under this key is removed before the new one is put, so the key
                    // is not scheduled twice.
                    requests.cancel(taskKey)
                    // The trigger time restarts at now with the remaining time as the delay, so a
                    // later pause measures from this resume.
                    (requests.second as LinkedHashMap<String, ScheduledTask>).put(taskKey, ScheduledTask(todo, CommonUtils.nowDuration(), remaining))
                    (requests.first as ThreadExecutor).schedule(remaining, PendingTaskAction(requests, taskKey, 1))
                }
            }
        }
    }
}
