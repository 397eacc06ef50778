package app.support

import android.os.Handler
import android.os.Looper

/**
 * Runs the in-app message tasks on the main thread, in the order they are given, since they
 * touch the views of the activity in front.
 */
class TaskController {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(task: Runnable) {
        handler.post(task)
    }
}
