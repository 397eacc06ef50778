/*
 * One callable covers three stages of a worker task, chosen by kind. Kind 0 logs failure and
 * completes the callback with Result.failure, and kind 1 does the same with success. Any other
 * kind logs the start and launches runTask with success and failure actions built from kinds 1 and
 * 0.
 */
package app.tasks

import androidx.work.ListenableWorker
import app.dispatch2.Dispatcher2
import app.install.ActionRunnable
import logging.Logger
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import lambdas.CompleterConfig

class TaskCallbackAction(
    private val task: BasicTapsellTask,
    private val callback: CompleterConfig<ListenableWorker.Result>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                BasicTapsellTask.logResult(task, "Failure")
                callback.set(ListenableWorker.Result.failure())
            }
            1 -> {
                BasicTapsellTask.logResult(task, "Success")
                callback.set(ListenableWorker.Result.success())
            }
            else -> {
                val message = "Task ${task.taskName} started"
                val params = task.workerParams
                Logger.debug(
                    "Task",
                    message,
                    Pair("Work Id", params.id.toString()),
                    Pair("Unique Name", params.inputData.getString("%task_name")),
                    Pair("Attempt", params.runAttemptCount + 1)
                )
                // Both actions share the same callback, so whichever runs sets the worker's
                // result.
                val onSuccess = TaskCallbackAction(task, callback, 1)
                val onFailure = TaskCallbackAction(task, callback, 0)
                // The ActionRunnable uses kind 2 and also receives onFailure and the callback.
                task.runTask(Dispatcher2(
                    onSuccess,
                    ActionRunnable(task, 2, onFailure, callback),
                    onFailure
                ))
            }
        }
    }
}
