/*
 * Describes background work that runs CallbackCallerTask under a fixed unique name, only with a
 * network connection, for retryCount attempts with exponential backoff starting from
 * durationOf(30L).
 */
package billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import app.jobs.TapsellTaskJob as Worker
import app.advertising.Duration
import timeutil.Durations
import kotlin.reflect.KClass

internal data class CallbackCallerWork(
    val retryCount: Int
) : Worker() {
    override fun getWorkerClass(): KClass<CallbackCallerTask> = CallbackCallerTask::class
    override fun getMaxAttempts(): Int = retryCount
    override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
    override fun getWorkName(): String = "tapsell_billboard_callback_caller_task"
    /**
     * APPEND_OR_REPLACE chains a new request after pending work of this name, or starts a fresh
     * chain if that work failed or was cancelled.
     */
    override fun getExistingPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
    override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override fun getBackoffDelay(): Duration = Durations.durationOf(30L)

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
