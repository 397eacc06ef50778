/*
 * Describes a one-time task that runs FcmTokenRegistrationTask and replaces any pending task of
 * the same name. Its delay comes from AppServices.getRegistrationBackoffDelay and its backoff mode
 * comes from a stored setting, both read from the RuntimeConfig held in lazyConfig.
 */
package app.notification.build

import app.bootstrap.AppServices
import storage.EnumSetting as a0_2
import storage.MetrixStorage as RuntimeConfig
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import kotlin.reflect.KClass
import timeutil.TimeSpans
import timing.TimeSpan
import workconfig.BackoffMode
import workconfig.ExistingTaskPolicy

class FcmTokenRegistrationWork : AbstractWorkSpec() {

    override fun getWorkerClass(): KClass<*> {
        return FcmTokenRegistrationTask::class
    }

    override fun getTaskName(): String {
        return "metrix_fcm_token_registration_one_time"
    }

    override fun getExistingWorkPolicy(): ExistingTaskPolicy {
        return ExistingTaskPolicy.REPLACE
    }

    override fun getConstraints(): TimeSpan {

        // The cast throws if lazyConfig holds anything other than a RuntimeConfig.
        val config = lazyConfig
            .value as RuntimeConfig

        return AppServices
            .getRegistrationBackoffDelay(config)
    }

    override fun getBackoffPolicy(): BackoffMode {

        val config = lazyConfig
            .value as RuntimeConfig

        val fallback = BackoffMode.EXPONENTIAL

        // Reads the enum stored under registration_backoff_policy, with EXPONENTIAL as the
        // fallback.
        return a0_2(
            config,
            "registration_backoff_policy",
            fallback,
            BackoffMode::class.java
        )
            .get() as BackoffMode
    }
}
