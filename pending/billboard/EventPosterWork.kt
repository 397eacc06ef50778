package billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import scheduler.Worker
import app.advertising.Duration
import timeutil.Durations
import kotlin.reflect.KClass

internal data class EventPosterWork(
    val retryCount: Int
) : Worker() {

    override val taskClass: KClass<EventPosterTask>
        get() = EventPosterTask::class

    override val maxRetries: Int
        get() = retryCount

    override val networkType: NetworkType
        get() = NetworkType.CONNECTED

    override val name: String
        get() = "tapsell_billboard_event_poster_task"

    /**
     * While work with this name is pending, new requests are ignored.
     */
    override val existingWorkPolicy: ExistingWorkPolicy
        get() = ExistingWorkPolicy.KEEP

    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL
    /**
     * With exponential backoff, each retry delay doubles from this 30 base.
     */
    override val backoffDelay: Duration
        get() = Durations.durationOf(30L)

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
