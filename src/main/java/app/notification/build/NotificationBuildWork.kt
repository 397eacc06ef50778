package app.notification.build

import ir.dorravo.notification.tasks.NotificationBuildTask
import kotlin.reflect.KClass
import timeutil.TimeSpans
import timing.TimeSpan
import workconfig.BackoffMode

/**
 * The build of one notification message, unique by [messageId] so that messages arriving
 * together are all built. A failed build is retried with growing delays, at most 5 times.
 */
class NotificationBuildWork(private val messageId: String) : AbstractWorkSpec() {

    override fun getWorkerClass(): KClass<*> = NotificationBuildTask::class

    override fun getTaskName(): String = "metrix_notification_build_$messageId"

    override fun getConstraints(): TimeSpan = TimeSpans.of(10L)

    override fun getBackoffPolicy(): BackoffMode = BackoffMode.EXPONENTIAL

    override fun getMaxAttempts(): Int = 5
}
