package io.sink

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.advertising.Duration
import java.util.concurrent.TimeUnit
import workspec.WorkDefinition

/** Enqueues the analytics side's one-time tasks with WorkManager, each as unique work under its task name. */
class AnalyticsTracker(@JvmField val context: Context) {

    /** Enqueues [task] with [data] added to its input, after [initialDelay] if given. */
    @JvmOverloads
    fun schedule(task: WorkDefinition, data: Data? = null, initialDelay: Duration? = null) {
        val name = task.getTaskName()
        val input = Data.Builder()
        if (data != null) {
            input.putAll(data)
        }
        input.putString("%task_name", name).putInt("%max_attempts_count", task.getMaxAttempts())
        @Suppress("UNCHECKED_CAST")
        val builder = OneTimeWorkRequest.Builder(task.getWorkerClass().java as Class<out ListenableWorker>)
            .setBackoffCriteria(task.getBackoffPolicy(), task.getConstraints().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(input.build())
            .addTag(name)
        if (initialDelay != null) {
            builder.setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        WorkManager.getInstance(context).enqueueUniqueWork(name, task.getExistingWorkPolicy(), builder.build())
    }
}
