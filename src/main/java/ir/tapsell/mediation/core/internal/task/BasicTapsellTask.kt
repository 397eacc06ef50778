/*
 * Base class for WorkManager workers. startWork links a completer to a future, passes this task
 * and the completer to a TaskCallbackAction on the computation dispatcher, and returns the future
 * at once. Subclasses provide runTask and may override reportInputFailure. logResult writes a
 * debug line with the task name, a result string and the worker id.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.dispatch2.Dispatcher2
import app.tasks.TapsellDispatch
import app.tasks.TaskCallbackAction
import lambdas.CompleterConfig
import lambdas.CompleterFuture
import lambdas.ResolverCallback
import logging.Logger
import text.GeneratedNames
import worker.BaseWorker

abstract class BasicTapsellTask(
    val taskName: String, context: Context, workerParameters: WorkerParameters
) :
    BaseWorker(context, workerParameters) {

    abstract fun runTask(dispatcher: Dispatcher2)

    /** Called when the task gives up after its last attempt, for tasks that report the failure of their input. */
    open fun reportInputFailure() {}

    override fun startWork(): CompleterFuture<ListenableWorker.Result> {
        val completer: CompleterConfig<ListenableWorker.Result> = CompleterConfig()
        // The completer and the future must reference each other before dispatching, because the
        // completer is handed over while the caller already holds the future.
        completer.cancellationFuture = ResolverCallback()
        val future = CompleterFuture(completer)
        completer.future = future
        completer.tag = GeneratedNames::class.java
        try {
            TapsellDispatch.executeOnComputation(TaskCallbackAction(this, completer, 2))
            // The tag is replaced by Unit only when the dispatch call returns without throwing.
            completer.tag = Unit
        } catch (e: Exception) {
            // A scheduling failure is delivered through the returned future rather than thrown
            // from startWork.
            future.setException(e)
        }
        return future
    }

    companion object {
        @JvmStatic
        fun logResult(taskHandler: BasicTapsellTask, result: String) {
            // With taskName "sync" and result "SUCCESS" this produces "Task sync finished with
            // result SUCCESS".
            val taskDescriptor = "Task ${taskHandler.taskName} finished with result $result"
            Logger.debug("Task", taskDescriptor, *arrayOf("Id" to taskHandler.workerParams.id.toString()))
        }
    }
}
