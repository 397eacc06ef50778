package kd

import java.util.concurrent.Executors
import tasks.SerialTaskQueue

/** Runs the tasks given to [b] one at a time, in the order given, off the calling thread. */
class b_2 {
    private val queue = SerialTaskQueue(Executors.newCachedThreadPool())

    fun b(task: Runnable) {
        queue.execute(task)
    }
}
