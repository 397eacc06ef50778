/*
 * Looks up the Sentry component, takes the pending log named by the work input's "log-id" out of
 * the shared PendingLogs, and sends it as an event through the NetworkCourier.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.sentry.PendingLogs
import app.sentry.SentryComponent
import app.sentry.SentryLogEvent
import app.tasks.MediationRegistry
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import reporting.NetworkCourier
import results.TaskResult

/** Posts the log that SentryLogger kept under this work's "log-id" to the report server. */
class SentryLogPosterTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("SentryLogPoster", context, workerParameters) {

    override suspend fun perform(): TaskResult? {
        // Without a registered Sentry component there is nothing to post with.
        val sentry = MediationRegistry.getInitializer(SentryComponent::class.java) ?: return null
        val logs = sentry.settingsProvider.get() as PendingLogs
        // An id that is absent, or that is no longer among the entries, ends the task as a success
        // with nothing sent.
        val log = logs.entries.remove(inputData.getString("log-id")) as SentryLogEvent? ?: return TaskResult.SUCCESS
        val courier = sentry.reporterProvider.get() as NetworkCourier
        @Suppress("UNCHECKED_CAST")
        val event = courier.buildEvent(log.level.name.lowercase(), log.logId, null, log.tags as Map<String, Any?>, log.throwable)
        return if (courier.send(event).isSuccess) TaskResult.SUCCESS else TaskResult.FAILURE
    }
}
