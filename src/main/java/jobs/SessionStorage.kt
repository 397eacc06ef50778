/*
 * Turns task descriptions into WorkManager requests and enqueues them as unique work, either
 * one-time or periodic, under a name that cancel later takes. Both scheduling paths copy the job's
 * network constraint and backoff policy. Both also add the same two reserved input keys, the task
 * name and the maximum attempt count, through inputData so the worker can read them back.
 */
package jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.advertising.Duration
import app.jobs.TapsellTaskJob
import app.scheduler.BaseTaskSpec
import java.util.concurrent.TimeUnit

/** Schedules and cancels the SDK's WorkManager tasks as unique work. */
class SessionStorage(@JvmField val context: Context) {

    /** Enqueues [job] once, under [uniqueName] or else the job's own name, after [initialDelay] if given. */
    @JvmOverloads
    fun scheduleOneTime(
        job: TapsellTaskJob,
        uniqueName: String? = null,
        data: Data? = null,
        initialDelay: Duration? = null,
    ) {
        // A caller-given unique name lets one job type run as several independent works; without
        // it, every call for that job shares one slot.
        val name = uniqueName ?: job.getWorkName()
        @Suppress("UNCHECKED_CAST")
        val builder = OneTimeWorkRequest.Builder(job.getWorkerClass().java as Class<out ListenableWorker>)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(job.getNetworkType()).build())
            .setBackoffCriteria(job.getBackoffPolicy(), job.getBackoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputData(data, name, job.getMaxAttempts()))
            .addTag(job.getWorkName())
        if (initialDelay != null) {
            builder.setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        // With no policy from the job, KEEP applies: if work under this name is still pending or
        // running, the new request is dropped.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(name, job.getExistingPolicy() ?: ExistingWorkPolicy.KEEP, builder.build())
    }

    /** Enqueues [spec] as periodic unique work under its task name. */
    fun schedulePeriodic(spec: BaseTaskSpec) {
        val name = spec.getTaskName()
        val request = PeriodicWorkRequest.Builder(
            spec.taskClass.java,
            spec.getRepeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            spec.getFlexInterval().toMillis(), TimeUnit.MILLISECONDS,
        )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(spec.getNetworkType()).build())
            .setBackoffCriteria(spec.getBackoffPolicy(), spec.getBackoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputData(null, name, spec.getMaxAttempts()))
            .addTag(name)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(name, spec.getExistingPolicy(), request)
    }

    /**
     * Cancels by unique name, not by tag, so it reaches only work enqueued under exactly this
     * name.
     */
    fun cancel(name: String) {
        WorkManager.getInstance(context).cancelUniqueWork(name)
    }

    private fun inputData(data: Data?, name: String, maxAttempts: Int): Data {
        val builder = Data.Builder()
        if (data != null) {
            builder.putAll(data)
        }
        // The reserved keys are written after the caller's data, so a caller key with the same
        // name is overwritten.
        return builder.putString("%task_name", name).putInt("%max_attempts_count", maxAttempts).build()
    }
}
