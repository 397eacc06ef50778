package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.WorkerParameters
import app.dispatch2.Dispatcher2
import app.tasks.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import results.TaskFailure
import results.TaskResult

/**
 * A task whose work is the suspending [perform], run on the computation pool. SUCCESS completes
 * the work, FAILURE or a thrown exception goes to the retry handling, and null reports nothing.
 */
abstract class CoroutineTapsellTask(name: String, context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask(name, context, workerParameters) {

    abstract suspend fun perform(): Any?

    override fun runTask(dispatcher: Dispatcher2) {
        scope.launch {
            when (val result = runWork(this@CoroutineTapsellTask)) {
                TaskResult.SUCCESS -> dispatcher.invokeAction()
                null -> {}
                else -> {
                    if (result is TaskFailure) {
                        Logger.error("Task", "Task $taskName failed", result.error)
                    }
                    (dispatcher.secondary as Function0<*>).invoke()
                }
            }
        }
    }

    companion object {
        private val scope = CoroutineScope(SupervisorJob() + ThreadPools.computationPool.asCoroutineDispatcher())

        /** Runs the task's work; an exception comes back as a TaskFailure. */
        @JvmStatic
        suspend fun runWork(task: CoroutineTapsellTask): Any? =
            try {
                task.perform()
            } catch (e: Exception) {
                TaskFailure(e)
            }
    }
}
