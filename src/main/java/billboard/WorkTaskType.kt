/*
 * Describes two background work jobs by kind: kind 0 is the one-time config fetch and any other
 * kind is the callback report poster. Both need a connected network and allow 2 attempts with
 * exponential backoff starting at 30 seconds. They differ in work name, worker class, and what
 * happens when work of the same name is already queued.
 */
package billboard

import app.dispatch2.CommonUtils
import app.advertising.Duration
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import androidx.work.BackoffPolicy as RetryPolicy
import androidx.work.ExistingWorkPolicy as WriteMode
import androidx.work.NetworkType as NetworkRequirement
import app.jobs.TapsellTaskJob
import kotlin.reflect.KClass

class WorkTaskType(val kind: Int) : TapsellTaskJob() {

    override fun getWorkName(): String = when (kind) {
        0 -> "billboard_one_time_config_fetch_task"
        else -> "tapsell_billboard_callback_report_poster_task"
    }

    override fun getNetworkType(): NetworkRequirement = when (kind) {
        0 -> NetworkRequirement.CONNECTED
        else -> NetworkRequirement.CONNECTED
    }

    override fun getBackoffDelay(): Duration = when (kind) {
        0 -> CommonUtils.toSecondsDuration(30L)
        else -> CommonUtils.toSecondsDuration(30L)
    }

    override fun getWorkerClass(): KClass<*> = when (kind) {
        0 -> BillboardConfigFetchTask::class
        else -> CallbackReportPosterTask::class
    }

    override fun getMaxAttempts(): Int = when (kind) {
        0 -> 2
        else -> 2
    }

    override fun getBackoffPolicy(): RetryPolicy = when (kind) {
        0 -> RetryPolicy.EXPONENTIAL
        else -> RetryPolicy.EXPONENTIAL
    }

    /**
     * For the config fetch, REPLACE cancels queued work of the same name and enqueues the new one.
     * For the report poster, KEEP leaves the queued work in place and drops the new request.
     */
    override fun getExistingPolicy(): WriteMode = when (kind) {
        0 -> WriteMode.REPLACE
        else -> WriteMode.KEEP
    }

    companion object {
        @JvmField
        val CONFIG_FETCH = WorkTaskType(0)

        @JvmField
        val CALLBACK_REPORT = WorkTaskType(1)
    }
}
