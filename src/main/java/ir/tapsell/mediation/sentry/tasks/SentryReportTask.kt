/*
 * Gathers the stats of every provider of the Sentry client into one map and sends it as a single
 * "info" event through the NetworkCourier.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.sentry.SentryComponent
import app.tasks.MediationRegistry
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.sentry.SentryHolder
import reporting.NetworkCourier
import results.TaskResult

/** The periodic report: what each registered stats provider counts, sent to the report server. */
class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("SentryReport", context, workerParameters) {

    override suspend fun perform(): TaskResult? {
        // Without a registered Sentry component no report is built.
        val sentry = MediationRegistry.getInitializer(SentryComponent::class.java) ?: return null
        val reporter = (sentry.clientProvider.get() as SentryHolder).sentryClient
        // Keys become strings, and a later provider's value wins on a shared key: {a=1} followed
        // by {a=2} gives {a=2}.
        val stats = reporter.providers.flatMap { (it.stats as Map<*, *>).entries }.associate { it.key.toString() to it.value }
        val courier = sentry.reporterProvider.get() as NetworkCourier
        val event = courier.buildEvent("info", "Sentry Report", null, stats, null)
        return if (courier.send(event).isSuccess) TaskResult.SUCCESS else TaskResult.FAILURE
    }
}
