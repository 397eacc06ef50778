package billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import scheduler.Worker
import app.advertising.Duration
import timeutil.Durations
import kotlin.reflect.KClass

internal data class CallbackCallerWork(
    val retryCount: Int
) : Worker() {
    override val taskClass: KClass<CallbackCallerTask>
        get() = CallbackCallerTask::class
    /**
     * The retry cap comes straight from retryCount.
     */
    override val maxRetries: Int
        get() = retryCount
    override val networkType: NetworkType
        get() = NetworkType.CONNECTED
    override val name: String
        get() = "tapsell_billboard_callback_caller_task"
    /**
     * New work under this name is appended after pending work, or replaces a chain that has
     * finished or failed.
     */
    override val existingWorkPolicy: ExistingWorkPolicy
        get() = ExistingWorkPolicy.APPEND_OR_REPLACE
    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL
    /**
     * With exponential backoff, each retry delay doubles from this 30 base.
     */
    override val backoffDelay: Duration
        get() = Durations.durationOf(30L)

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
