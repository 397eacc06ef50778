package ir.dorravo.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.logging.MetrixLogger
import com.google.common.util.concurrent.ListenableFuture
import executors.ExecutorProvider
import taskresult.TaskCallback

/**
 * A background task of the analytics side. [perform] runs on the analytics executor and tells how
 * the run ended through the [TaskCallback] it gets: success finishes the work, retry asks to be run
 * again until the input's "%max_attempts_count" (-1 for no limit) is reached, after which the task
 * is aborted and [onMaxAttemptsReached] is called. An exception thrown by [perform] counts as a retry.
 */
abstract class MetrixTask(
    @JvmField val taskName: String,
    context: Context,
    @JvmField val workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    abstract fun perform(callback: TaskCallback)

    /** Called when the task gives up after its last attempt. */
    open fun onMaxAttemptsReached() {}

    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            ExecutorProvider.executor.execute {
                MetrixLogger.instance.debug(
                    "Task", "Task $taskName started",
                    "Work Id" to workerParams.id.toString(),
                    "Attempt" to workerParams.runAttemptCount + 1
                )
                val callback = object : TaskCallback {
                    override fun success() {
                        logResult(this@MetrixTask, "Success")
                        completer.set(Result.success())
                    }

                    override fun retry() {
                        val maxAttempts = workerParams.inputData.getInt("%max_attempts_count", -1)
                        if (maxAttempts != -1 && workerParams.runAttemptCount + 1 >= maxAttempts) {
                            MetrixLogger.instance.warn(
                                "Task",
                                "Maximum number of attempts reached for task $taskName, the task will be aborted"
                            )
                            onMaxAttemptsReached()
                            logResult(this@MetrixTask, "Failure")
                            completer.set(Result.failure())
                        } else {
                            logResult(this@MetrixTask, "Retry")
                            completer.set(Result.retry())
                        }
                    }
                }
                try {
                    perform(callback)
                } catch (e: Exception) {
                    MetrixLogger.instance.errorWithCause("Task", "Task $taskName failed", e)
                    callback.retry()
                }
            }
            "MetrixTask $taskName"
        }

    companion object {
        @JvmStatic
        fun logResult(task: MetrixTask, result: String) {
            MetrixLogger.instance.debug(
                "Task", "Task ${task.taskName} finished with result $result",
                "Id" to task.workerParams.id.toString()
            )
        }
    }
}
