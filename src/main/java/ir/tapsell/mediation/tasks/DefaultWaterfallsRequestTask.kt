/*
 * Requests the application's default waterfalls from the server as a background task. It checks
 * that the mediator exists, then gathers the network type, the carrier name and the default
 * extras, and enqueues the request. The response is passed to a chain of callbacks built around
 * the shared waterfall store, the waterfall mapper and the dispatcher. A failure calls the
 * dispatcher's secondary callback.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import calls.CallHelper as AdLog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest
import app.ads.actions.WaterfallMapper
import logging.Logger
import app.di.ComponentFactory as Mediator
import app.tasks.MediationRegistry
import app.dispatch2.Dispatcher2

class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {
    override fun runTask(dispatcher: Dispatcher2) {
        if (MediationRegistry.getInitializer(Mediator::class.java) == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Mediator instance in default waterfalls request task")
            // Calls the dispatcher's action before the early return, the same call the other tasks
            // make on this path.
            dispatcher.invokeAction()
            return
        }
        val waterfallManager = WaterfallMapper.shared()
        Logger.debug("Mediator", "Waterfall", "Requesting for default waterfall")
        val waterfallMapper = waterfallManager
        // The waterfalls are mapped and kept as the zones' defaults, then the task succeeds.
        val onWaterfallsReceived: (Any?) -> Unit = { app.dispatch.CaseDispatcher(app.dispatch.CaseDispatcher(adlog.AdLog.waterfallStore(), 16, dispatcher), 15, waterfallManager).invoke(it) }
        // The secondary member is cast to a no-argument function, so the throwable itself is not
        // passed on.
        val onFailure: (Throwable) -> Unit = { (dispatcher.secondary as Function0<*>).invoke() }
        val api = waterfallMapper.api
        val appId = MediationRegistry.getApplicationId()
        val telephonyHelper = waterfallMapper
        // Any error while reading the carrier name leaves it null, and the request is still sent
        // without it.
        val networkOperatorName = try {
            telephonyHelper.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val networkType = waterfallMapper.getNetworkType().name
        // Only the default extras are sent. Unlike the zone update request, there are no
        // per-request params or privacy settings.
        val params = ExtraParams(waterfallMapper.defaultExtras.value)
        AdLog.enqueue(
            api.requestDefaultWaterfalls(appId, WaterfallRequest(networkType, networkOperatorName, extraParams = params)),
            { response -> onWaterfallsReceived(response) },
            onFailure
        )
    }
}
