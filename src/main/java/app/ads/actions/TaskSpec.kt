/*
 * Describes four background jobs for WorkManager, choosing each job's worker class, unique name,
 * conflict policy and attempt limit from an integer type. The companion holds the four instances,
 * types 0 to 3, and every when maps the codes in the same order. All jobs need a connected network
 * and use exponential backoff starting from 30 seconds.
 */
package app.ads.actions

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.advertising.Duration
import app.dispatch2.CommonUtils
import app.jobs.TapsellTaskJob as TaskOptions
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.mediation.tasks.WaterfallUpdateTask
import kotlin.reflect.KClass

class TaskSpec(
    private val type: Int
) : TaskOptions() {

    /**
     * Any type other than 0, 1 or 2 maps to the config task; only 3 is created by the companion.
     */
    override fun getWorkerClass(): KClass<*> = when (type) {
        0 -> DefaultWaterfallsRequestTask::class
        1 -> ReportPosterTask::class
        2 -> WaterfallUpdateTask::class
        else -> AdNetworksConfigRequestTask::class
    }

    override fun getWorkName(): String = when (type) {
        0 -> "tapsell_default_waterfall_request_task"
        1 -> "tapsell_report_poster_task"
        2 -> "tapsell_waterfall_update_task"
        else -> "tapsell_ad_networks_config_request_task"
    }

    /**
     * With KEEP, a pending job of the same name is left alone and the new one is dropped; REPLACE
     * cancels it and enqueues the new one.
     */
    override fun getExistingPolicy(): ExistingWorkPolicy = when (type) {
        0 -> ExistingWorkPolicy.KEEP
        1 -> ExistingWorkPolicy.KEEP
        2 -> ExistingWorkPolicy.REPLACE
        else -> ExistingWorkPolicy.REPLACE
    }

    override fun getBackoffDelay(): Duration = CommonUtils.toSecondsDuration(30L)

    override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun getMaxAttempts(): Int = when (type) {
        0 -> 5
        1 -> 5
        2 -> 3
        else -> 5
    }

    override fun getNetworkType(): NetworkType = NetworkType.CONNECTED

    companion object {
        val defaultWaterfalls =
            TaskSpec(
                type = 0
            )
        val reportPoster =
            TaskSpec(
                type = 1
            )
        val waterfallUpdate =
            TaskSpec(
                type = 2
            )
        val adNetworksConfig =
            TaskSpec(
                type = 3
            )
    }
}
