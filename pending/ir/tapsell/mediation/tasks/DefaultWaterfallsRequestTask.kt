/*
 * Asks the API for the app's default waterfalls, sending the network type, the carrier name and
 * the default extras. The outcome goes to the dispatcher: success on any response, or fail with
 * the error otherwise. If the Mediator component is missing, it returns before the request and
 * calls neither.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import calls.AdLog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest
import locator.ServiceLocator
import logging.Logger
import mediator.Mediator
import app.tasks.MediationRegistry
import app.dispatch2.Dispatcher2

class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {
    override fun runTask(dispatcher: Dispatcher2) {
        if (MediationRegistry.getComponent(Mediator::class.java) == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Mediator instance in default waterfalls request task")
            return
        }
        val waterfallManager = ServiceLocator.getWaterfallManager()
        Logger.debug("Mediator", "Waterfall", "Requesting for default waterfall")
        val waterfallMapper = waterfallManager.d
        // The response body is ignored here; only its arrival matters.
        val onWaterfallsReceived: (Any?) -> Unit = { dispatcher.success() }
        val onFailure: (Throwable) -> Unit = { dispatcher.fail(it) }
        val api = waterfallMapper.api
        val appId = MediationRegistry.getAppId()
        val telephonyHelper = waterfallMapper.telephonyHelper
        // Any error while reading the carrier name becomes null, so the request still goes out.
        val networkOperatorName = try {
            telephonyHelper.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val networkType = waterfallMapper.deviceInfo.getNetworkType().name
        // Only the default extras are sent here, with no per-request params.
        val params = ExtraParams(waterfallMapper.defaultExtras.value)
        AdLog.enqueue(
            api.requestDefaultWaterfalls(appId, WaterfallRequest(networkType, networkOperatorName, extraParams = params)),
            { response -> onWaterfallsReceived(response) },
            onFailure
        )
    }
}
