package kd

import java.util.concurrent.Executors
import tasks.SerialTaskQueue

/** Runs the tasks given to [execute] one at a time, in the order given, off the calling thread. */
class SerialTaskRunner {
    private val queue = SerialTaskQueue(Executors.newCachedThreadPool())

    fun execute(task: Runnable) {
        queue.execute(task)
    }
}
