/*
 * Maps an integer kind to the worker class, task name and scheduling settings of one Metrix
 * background task. Each override switches on value and falls back to the WorkDefinition default
 * where a kind has no entry. Kind 1 (InstallationCheckTask) gets only its worker class here and
 * takes every other setting from the base.
 */
package app.notification.build

import ir.dorravo.notification.tasks.GetInAppMessagesTask
import ir.dorravo.notification.tasks.InstallationCheckTask
import ir.dorravo.session.tasks.SessionEndDetectorTask
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.tasks.UserIdCapturerTask
import kotlin.reflect.KClass
import timeutil.TimeSpans
import timing.TimeSpan
import workconfig.BackoffMode
import workconfig.ExistingTaskPolicy
import workspec.WorkDefinition

class MetrixTaskKind(val value: Int) : WorkDefinition() {

    override fun getWorkerClass(): KClass<*> {

        // Any value outside 0 to 3 maps to UserIdCapturerTask, not just 4.
        return when (value) {

            0 ->
                GetInAppMessagesTask::class

            1 ->
                InstallationCheckTask::class

            2 ->
                SessionEndDetectorTask::class

            3 ->
                ParcelPosterTask::class

            else ->
                UserIdCapturerTask::class
        }
    }

    override fun getTaskName(): String {

        return when (value) {

            0 -> "metrix_get_in_app_messages_task"

            2 -> "metrix_session_end_detector"

            3 -> "metrix_parcel_sender_task"

            4 -> "metrix_user_id_capturer_task"

            else -> super.getTaskName()
        }
    }

    override fun getExistingWorkPolicy(): ExistingTaskPolicy {

        return when (value) {

            0,
            2,
            3,
            4 -> ExistingTaskPolicy.REPLACE

            else -> super.getExistingWorkPolicy()
        }
    }

    /**
     * Value 2 uses the base constraints, while 3 and 4 share the same 30L span.
     */
    override fun getConstraints(): TimeSpan {

        return when (value) {

            0 -> TimeSpans.of(15L)

            3 -> TimeSpans.of(30L)

            4 -> TimeSpans.of(30L)

            else -> super.getConstraints()
        }
    }

    override fun getBackoffPolicy(): BackoffMode {

        return when (value) {

            0,
            3,
            4 -> BackoffMode.EXPONENTIAL

            else -> super.getBackoffPolicy()
        }
    }

    /**
     * Value 4 allows 10 attempts, twice the 5 given to values 0 and 3.
     */
    override fun getMaxAttempts(): Int {

        return when (value) {

            0 -> 5

            3 -> 5

            4 -> 10

            else -> super.getMaxAttempts()
        }
    }

    /**
     * Only kinds 2, 3 and 4 have shared instances; kinds 0 and 1 are built with the constructor.
     */
    companion object {

        @JvmField
        val SESSION_END_DETECTOR =

            MetrixTaskKind(2)

        @JvmField
        val PARCEL_POSTER =

            MetrixTaskKind(3)

        @JvmField
        val USER_ID_CAPTURER =

            MetrixTaskKind(4)
    }
}
