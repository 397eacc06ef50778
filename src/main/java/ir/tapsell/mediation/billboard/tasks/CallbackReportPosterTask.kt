/*
 * Posts stored billboard callback reports in chunks and finishes the task only after every chunk
 * has been answered. When the billboard component is missing or nothing is pending, onDone runs at
 * once. Otherwise the pending list is split by the configured chunk size. A CompletionCounter
 * sized to the chunk count gathers progress from both success and failure callbacks, and its
 * listener calls onDone. Chunks that were sent are removed from the pending list, and failed ones
 * stay in it.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import billboard.ResultListener as BillboardComponent
import app.tasks.ConfigStore as BillboardConfig
import app.dispatch2.Dispatcher2 as TaskCompletion
import calls.CallHelper
import com.google.android.gms.internal.measurement.ab_2
import com.google.firebase.h_2
import billboard.BillboardCourier
import billboard.ReportService
import app.tasks.ConfigStore
import app.tasks.MediationRegistry
import app.tasks.PersistedList as PersistentList
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import logging.Logger
import sync.CompletionCounter
import app.util2.AppUtils
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

/**
 * Responsible for sending the callback report requests
 */
internal class CallbackReportPosterTask(context: Context, workerParams: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, workerParams) {

    override fun runTask(onDone: TaskCompletion) {

        val component = MediationRegistry.getInitializer(BillboardComponent::class.java)
        if (component == null) {
            h_2.n("Error trying to retrieve billboard instance in callback reporter task")
            onDone.invokeAction()
        } else {
            val reporter: ab_2 = AppUtils.getBillboardComponent()
            val pending = reporter.e as PersistentList<UrlCallbackReport>

            if (!pending.isEmpty()) {
                val config: ConfigStore = reporter.c as BillboardConfig
                val maxChunkSize = config.getInt(300, "callbackReportRequestChunkCount")
                // For example, 650 pending reports with a chunk size of 300 give chunks of 300,
                // 300 and 50, so the counter waits for three indices.
                val chunks = pending.chunked(maxChunkSize)
                val counter = CompletionCounter(chunks.size)
                // Finishes the task once every chunk has been handled
                val onAllDone: (Any?) -> Unit = { onDone.invokeAction() }
                // Calls the listener directly when the counter already records as many completed
                // indices as there are chunks; otherwise adds it to the counter's listeners.
                if ((counter.completed as LinkedHashSet<*>).size == chunks.size) {
                    onAllDone(counter.result)
                } else {
                    (counter.listeners as ArrayList<Any?>).add(onAllDone)
                }
                // Each chunk reports its own index on either outcome, so one failed post cannot
                // keep the task from finishing.
                chunks.forEachIndexed { index, chunkedList ->
                    val onSent = {
                        pending.removeAll(chunkedList)
                        counter.reportProgress(index)
                    }
                    val onFailed = { counter.reportProgress(index) }
                    Logger.instance.debug(
                        "Billboard",
                        "Event",
                        "Sending callback reports",
                        "Count" to chunkedList.size,
                        "Reports" to chunkedList
                    )
                    val courier = reporter.b as BillboardCourier
                    CallHelper.enqueue(
                        (courier.e as ReportService).postCallbackReports(chunkedList),
                        { onSent() },
                        { onFailed() }
                    )
                }
            } else {
                onDone.invokeAction()
            }
        }
    }


}
