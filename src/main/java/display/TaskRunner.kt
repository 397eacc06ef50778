package display

import app.tasks.TaskQueue
import java.util.concurrent.Executor

/** Runs the mediator's queued steps on [executor], one after another in the order they were posted. */
class TaskRunner(executor: Executor) {
    private val serial = tasks.SerialTaskQueue(executor)

    @JvmField
    val queue: TaskQueue = object : TaskQueue {
        override fun enqueue(function0: Function0<*>) {
            serial.execute { function0.invoke() }
        }

        override fun flush() {}
    }
}
