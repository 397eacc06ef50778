package workspec

import androidx.work.WorkRequest
import kotlin.reflect.KClass
import timing.TimeSpan
import timeutil.Durations
import workconfig.BackoffMode
import workconfig.ExistingTaskPolicy

/**
 * A one-time task of the analytics side as io.sink.AnalyticsTracker enqueues it: its worker class,
 * its unique name, what to do when one of that name is waiting, its backoff delay
 * ([getConstraints]) and policy, and how many attempts it gets (-1 for no limit).
 */
abstract class WorkDefinition {
    abstract fun getWorkerClass(): KClass<*>

    open fun getTaskName(): String = getWorkerClass().java.simpleName

    open fun getExistingWorkPolicy(): ExistingTaskPolicy = ExistingTaskPolicy.KEEP

    open fun getConstraints(): TimeSpan = Durations.millis(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS)

    open fun getBackoffPolicy(): BackoffMode = BackoffMode.LINEAR

    open fun getMaxAttempts(): Int = -1
}
