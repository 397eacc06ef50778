/*
 * Requests a fresh waterfall for one zone as a background task, using the zone id, request id and
 * optional request params from the work input. The params arrive as a flat string and are parsed
 * into a map. They are then sent with the default extras, the network type, the carrier name and
 * the current privacy settings. The response goes to a callback chain tied to the zone, the
 * waterfall store and the dispatcher. Failures go to a zone-specific failure callback.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import calls.CallHelper as AdLog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import app.ads.actions.WaterfallFailureCallback
import app.ads.actions.WaterfallFetchCallback
import app.ads.actions.WaterfallMapper
import app.di.ComponentFactory as Mediator
import privacy.PrivacyConfig
import app.tasks.MediationRegistry
import app.dispatch2.Dispatcher2

class WaterfallUpdateTask(context: Context, params: WorkerParameters) :
    BasicTapsellTask("WaterfallUpdate", context, params) {

    override fun runTask(dispatcher: Dispatcher2) {
        if (MediationRegistry.getInitializer(Mediator::class.java) == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Mediator instance in waterfall update task")
            dispatcher.invokeAction()
            return
        }
        // Both the zone id and the request id are required; if either is missing, the task returns
        // before any request is made.
        val zoneId = inputData.getString("zone_id") ?: run {
            com.google.firebase.h_2.n("No zoneId was provided for waterfall update task")
            return
        }
        val requestId = inputData.getString("request_id") ?: run {
            com.google.firebase.h_2.n("No requestId was provided for waterfall update task")
            return
        }
        val requestParams: Map<String, String>?
        val requestParamsStr = inputData.getString("request_params")
        val waterfallManager = WaterfallMapper.shared()
        try {
            // Params use the form key=value joined by commas, so "a=1,b=2" becomes {a=1, b=2}. The
            // literal "{}" gives an empty map, and a missing input string keeps the value null.
            requestParams = requestParamsStr?.let {
                if (it == "{}") return@let mapOf()
                // An entry without "=" fails on pair[1] and is rethrown below as a
                // TapsellException that quotes the raw string. Any parts after a second "=" are
                // dropped, and a repeated key keeps its last value.
                it.split(",").associate { entry ->
                    entry.split("=").let { pair ->
                        pair[0] to pair[1]
                    }
                }
            }
        } catch (e: Exception) {
            throw ir.tapsell.mediation.core.internal.TapsellException(
                "Invalid request params for $requestParamsStr: ${e.localizedMessage}"
            )
        }

        val waterfallMapper = waterfallManager
        val onWaterfallReceived: (Any?) -> Unit = { events.MultiCaseLambda(WaterfallFetchCallback(zoneId, adlog.AdLog.waterfallStore(), dispatcher), 2, zoneId, waterfallManager).invoke(it) }
        val onFailure: (Throwable) -> Unit = WaterfallFailureCallback(zoneId, adlog.AdLog.waterfallStore(), dispatcher)
        val api = waterfallMapper.api
        val appId = MediationRegistry.getApplicationId()
        val telephonyHelper = waterfallMapper
        // A failing carrier lookup is swallowed and the carrier is sent as null.
        val networkOperatorName = try {
            telephonyHelper.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val networkType = waterfallMapper.getNetworkType().name
        // Unlike the default waterfall request, the parsed per-request params travel alongside the
        // default extras.
        val extraParams = ExtraParams(waterfallMapper.defaultExtras.value, requestParams)
        // The consent status, the restriction flag and the consent string are read from the shared
        // privacy config each time the task runs.
        val settings = PrivacySettings(PrivacyConfig.consentStatus, PrivacyConfig.restricted, PrivacyConfig.consentString)
        AdLog.enqueue(
            api.requestZoneWaterfall(
                appId,
                requestId,
                zoneId,
                WaterfallRequest(networkType, networkOperatorName, settings, extraParams)
            ),
            { response -> onWaterfallReceived(response) },
            onFailure
        )
    }
}
