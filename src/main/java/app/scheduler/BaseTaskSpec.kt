/*
 * Describes a periodic WorkManager job. Subclasses supply the worker class, unique name,
 * existing-work policy and the repeat and flex intervals. Backoff, attempt limit and network type
 * have defaults that subclasses may override.
 */
package app.scheduler

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.advertising.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** Options of a periodic WorkManager task: its worker, unique name, intervals, policies and limits. */
abstract class BaseTaskSpec {
    abstract val taskClass: KClass<out ListenableWorker>

    abstract fun getTaskName(): String

    abstract fun getExistingPolicy(): ExistingPeriodicWorkPolicy

    abstract fun getRepeatInterval(): Duration

    abstract fun getFlexInterval(): Duration

    /**
     * Unless overridden, a failed run is retried after 30 seconds, growing exponentially.
     */
    open fun getBackoffDelay(): Duration = Duration(30, TimeUnit.SECONDS)

    open fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /** -1 means no limit. */
    open fun getMaxAttempts(): Int = -1

    open fun getNetworkType(): NetworkType = NetworkType.NOT_REQUIRED
}
