/*
 * Supplies the WorkManager settings of two one-time tasks through the TapsellTaskJob overrides;
 * each getter switches on kind, and the companion holds one shared instance per kind.
 */
package app.tasks

import app.jobs.TapsellTaskJob
import app.advertising.Duration
import app.dispatch2.CommonUtils as Utils
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import androidx.work.BackoffPolicy as a_2
import androidx.work.ExistingWorkPolicy as n_2
import androidx.work.NetworkType as x_2
import kotlin.reflect.KClass

/** Options of the one-time tasks; [kind] 0 is the user id fetch, any other value the config fetch. */
class OneTimeWorkSpec(val kind: Int) : TapsellTaskJob() {

  override fun getWorkerClass(): KClass<*> {
    return when (kind) {
      0 -> UserIdRequestTask::class
      else -> ConfigFetchTask::class
    }
  }

  override fun getWorkName(): String {
    return when (kind) {
      0 -> "tapsell_user_id_fetch_one_time_task"
      else -> "tapsell_one_time_config_fetch_task"
    }
  }

  /**
   * With REPLACE, enqueueing the same work name again cancels a pending or running request and
   * starts the new one.
   */
  override fun getExistingPolicy(): n_2 {
    return when (kind) {
      0 -> n_2.REPLACE
      else -> n_2.REPLACE
    }
  }

  /**
   * With the exponential policy below, retry delays start at 30 seconds and double each time: 30,
   * 60, 120 seconds and so on.
   */
  override fun getBackoffDelay(): Duration {
    return when (kind) {
      0 -> Utils.toSecondsDuration(30L)
      else -> Utils.toSecondsDuration(30L)
    }
  }

  override fun getBackoffPolicy(): a_2 {
    return when (kind) {
      0 -> a_2.EXPONENTIAL
      else -> a_2.EXPONENTIAL
    }
  }

  /**
   * The user id fetch is allowed 6 attempts; the config fetch only 2.
   */
  override fun getMaxAttempts(): Int {
    return when (kind) {
      0 -> 6
      else -> 2
    }
  }

  /**
   * Both tasks wait until some network connection is available before they run.
   */
  override fun getNetworkType(): x_2 {
    return when (kind) {
      0 -> x_2.CONNECTED
      else -> x_2.CONNECTED
    }
  }

  companion object {
    /**
     * Shared instances, so callers need not build a spec for each request.
     */
    @JvmField val USER_ID_TASK = OneTimeWorkSpec(0)

    @JvmField val CONFIG_TASK = OneTimeWorkSpec(1)
  }
}
