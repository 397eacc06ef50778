/*
 * Creates one TaskController on the first get() and returns that same instance afterwards; both
 * the controller provider and the controller factory provider receive it.
 */
package ir.dorravo.notification.inapp

import app.support.TaskController
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

object TaskController_Provider {
    private var instance: TaskController? = null

    fun get(): TaskController {
        if (instance == null) {
            val taskController = TaskController()
            ConcurrentLinkedQueue<Any>()
            AtomicLong()
            instance = taskController
        }
        return instance!!
    }
}
