package app.jobs

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.advertising.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** Options of a one-time WorkManager task: its worker, unique name, policies and limits. */
abstract class TapsellTaskJob {
    abstract fun getWorkerClass(): KClass<*>

    abstract fun getWorkName(): String

    open fun getExistingPolicy(): ExistingWorkPolicy? = null

    open fun getBackoffDelay(): Duration = Duration(30, TimeUnit.SECONDS)

    open fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /** -1 means no limit. */
    open fun getMaxAttempts(): Int = -1

    open fun getNetworkType(): NetworkType = NetworkType.NOT_REQUIRED
}
