/*
 * Completes a zone's waterfall fetch: it logs the fetched networks, caches the waterfall in the
 * store under the zone id, releases any callback queue waiting on that zone, then runs the
 * dispatcher's action.
 */
package app.ads.actions

import app.dispatch2.Dispatcher2
import logging.Logger
import com.google.firebase.crashlytics.internal.common.y_2
import ir.tapsell.mediation.ad.waterfall.Waterfall

class WaterfallFetchCallback(
    private val zoneId: String,
    private val waterfallStore: y_2,
    private val callback: Dispatcher2
) : (Waterfall) -> Unit {

    override fun invoke(data: Waterfall) {
        Logger.debug(
            "Mediator",
            "Waterfall",
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to data.waterfall.map {
                it.adNetwork
            }
        )

        // Store waterfall
        waterfallStore.h.put(zoneId, data)

        // Resume waterfall related requests
        (waterfallStore.b[zoneId] as app.scheduling.CallbackQueue?)?.release()
        // This runs even when the zone had no queue in b.
        callback.invokeAction()
    }

}
