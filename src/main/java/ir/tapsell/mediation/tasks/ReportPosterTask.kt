/*
 * Sends pending reports to the server in chunks as a background task. It finishes at once through
 * the dispatcher when the mediator is missing or nothing is pending. Otherwise it creates a
 * completion tracker sized to the number of chunks and registers a listener that finishes the
 * task. Each chunk is then logged and posted. Both a response and a failure report the chunk's
 * index to the tracker, so the task ends once every chunk has answered.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import calls.CallHelper as AdLog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import logging.Logger
import app.di.ComponentFactory as Mediator
import app.tasks.MediationRegistry
import sync.CompletionCounter as CompletionTracker
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2

class ReportPosterTask(appContext: Context, params: WorkerParameters) :
    BasicTapsellTask("Report", appContext, params) {
    override fun runTask(dispatcher: Dispatcher2) {
        if (MediationRegistry.getInitializer(Mediator::class.java) == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Mediator instance in report task")
            dispatcher.invokeAction()
            return
        }
        val reportManager = CommonUtils.getReportManager()
        val reports = reportManager.pendingReports
        val provider = reportManager.preferences
        if (reports.isEmpty()) {
            dispatcher.invokeAction()
            return
        }
        // Each chunk holds at most this many reports. For example, a count of 5 with 12 pending
        // reports gives chunks of 5, 5 and 2, so the tracker waits for three indexes.
        val maxCount = reportManager.settings.getInt(5, "mediationReportRequestChunkCount")
        val chunks = reports.chunked(maxCount)
        val tracker = CompletionTracker(chunks.size)
        val onAllSent: (Any?) -> Unit = { dispatcher.invokeAction() }
        // Runs the callback at once if every chunk is already done, otherwise waits for the rest
        if (tracker.completed.size == chunks.size) {
            onAllSent(tracker.result)
        } else {
            tracker.listeners.add(onAllSent)
        }
        // Each closure captures its own chunk and index, so responses arriving in any order mark
        // the correct chunk done.
        chunks.forEachIndexed { index, chunk ->
            val onChunkSent = {
                reportManager.pendingReports.removeAll(chunk)
                tracker.reportProgress(index)
            }
            val onChunkFailed = { tracker.reportProgress(index) }
            // Counts reports per concrete class for the log. For example, two reports of one class
            // and one of another give counts of 2 and 1.
            val lastRequestCountEachType =
                chunk.groupBy { report -> report::class.simpleName }
                    .mapValues { it.value.size }

            // The size entry serializes the chunk to JSON only to log the length of the result.
            Logger.trace(
                "Mediator",
                "Report",
                "Sending reports",
                "Count" to lastRequestCountEachType,
                "Reports" to chunk,
                "Size" to (reportManager.lazyHelper.value as com.squareup.moshi.JsonAdapter<Any?>).toJson(chunk).length,
            )

            val networkCourier = reportManager.fileStore
            val installTime = provider.getTimeInfo().ntpTime
            val lastUpdateTime = provider.getTimeInfo().trustedTime
            val advertisingId = provider.getTimeInfo().timezone
            val limitAdTracking = provider.getTimeInfo().autoTimezone
            val consentGiven = provider.getTimeInfo().autoTime
            // The response content is ignored; any response counts as the chunk being sent.
            val onResponse = { _: Any? -> onChunkSent() }
            val api = networkCourier.api
            val appId = MediationRegistry.getApplicationId()
            AdLog.enqueue(
                api.postReports(
                    CommonUtils.nowDuration(),
                    installTime,
                    lastUpdateTime,
                    advertisingId,
                    limitAdTracking,
                    consentGiven,
                    appId,
                    chunk as List<ir.tapsell.mediation.report.Report>
                ),
                { response -> onResponse(response) },
                { onChunkFailed() }
            )
        }
    }
}
