/*
 * Describes background work that runs EventPosterTask under its own unique name, requiring a
 * network connection, with retryCount attempts and exponential backoff from durationOf(30L).
 */
package billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import app.jobs.TapsellTaskJob as Worker
import app.advertising.Duration
import timeutil.Durations
import kotlin.reflect.KClass

internal data class EventPosterWork(
    val retryCount: Int
) : Worker() {

    override fun getWorkerClass(): KClass<EventPosterTask> = EventPosterTask::class

    override fun getMaxAttempts(): Int = retryCount

    override fun getNetworkType(): NetworkType = NetworkType.CONNECTED

    override fun getWorkName(): String = "tapsell_billboard_event_poster_task"

    /**
     * KEEP leaves unfinished work of this name in place and drops the new request, unlike the
     * callback caller, which appends.
     */
    override fun getExistingPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP

    override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override fun getBackoffDelay(): Duration = Durations.durationOf(30L)

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
