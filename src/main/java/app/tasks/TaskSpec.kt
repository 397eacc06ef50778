/*
 * Describes periodic WorkManager scheduling for four task types chosen by kind: 0 fetches the user
 * id, 1 fetches the config, 2 sends the sentry report, and every other value fetches the billboard
 * config. Each getter switches on the same kind, so one instance gives a consistent name, class
 * and retry setup. KEEP leaves an already enqueued periodic work with the same name in place.
 */
package app.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import app.dispatch2.CommonUtils
import app.scheduler.BaseTaskSpec
import app.advertising.Duration
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.sentry.tasks.SentryReportTask
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class TaskSpec(
    val interval: Duration,
    private val kind: Int
) : BaseTaskSpec() {
    override val taskClass: KClass<out BasicTapsellTask>
        get() = when (kind) {
            0 -> UserIdRequestTask::class
            1 -> ConfigFetchTask::class
            2 -> SentryReportTask::class
            else -> BillboardConfigFetchTask::class
        }

    override fun getTaskName(): String =
        when (kind) {
            0 -> "tapsell_user_id_fetch_task"
            1 -> "tapsell_config_fetch_task"
            2 -> "tapsell_sentry_report"
            else -> "billboard_config_fetch_task"
        }

    override fun getExistingPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override fun getRepeatInterval(): Duration =
        when (kind) {
            0 -> Duration(5, TimeUnit.HOURS)
            1 -> Duration(5, TimeUnit.HOURS)
            // The sentry report repeats daily, while the other kinds repeat every 5 hours.
            2 -> CommonUtils.daysToDuration(1)
            else -> Duration(5, TimeUnit.HOURS)
        }

    override fun getFlexInterval(): Duration =
        when (kind) {
            // The flex interval is the constructor's interval for every kind.
            0 -> interval
            1 -> interval
            2 -> interval
            else -> interval
        }

    /**
     * Kinds 0, 1 and 3 get a 30-second backoff; kind 2 and kinds above 3 use the base class value.
     */
    override fun getBackoffDelay(): Duration =
        when (kind) {
            0 -> CommonUtils.toSecondsDuration(30)
            1 -> CommonUtils.toSecondsDuration(30)
            3 -> CommonUtils.toSecondsDuration(30)
            else -> super.getBackoffDelay()
        }

    /**
     * Kinds 0, 1 and 3 back off exponentially; kind 2 and kinds above 3 use the base class policy.
     */
    override fun getBackoffPolicy(): BackoffPolicy =
        when (kind) {
            0 -> BackoffPolicy.EXPONENTIAL
            1 -> BackoffPolicy.EXPONENTIAL
            3 -> BackoffPolicy.EXPONENTIAL
            else -> super.getBackoffPolicy()
        }

    override fun getMaxAttempts(): Int =
        when (kind) {
            0 -> 5
            1 -> 5
            // The sentry report is limited to 3 attempts, and every other kind to 5.
            2 -> 3
            else -> 5
        }

    override fun getNetworkType(): NetworkType =
        when (kind) {
            // Every kind needs a network connection.
            0 -> NetworkType.CONNECTED
            1 -> NetworkType.CONNECTED
            2 -> NetworkType.CONNECTED
            else -> NetworkType.CONNECTED
        }
}
