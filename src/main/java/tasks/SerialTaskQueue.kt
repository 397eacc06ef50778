package tasks

import app.dispatch4.TaskDispatcher
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the tasks given to it one after another on [executor], in the order given; the next one
 * starts when the one before has finished (TaskDispatcher kind 10 runs each and then calls
 * [scheduleNext]).
 */
class SerialTaskQueue(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(TaskDispatcher(command, 10, this))
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
