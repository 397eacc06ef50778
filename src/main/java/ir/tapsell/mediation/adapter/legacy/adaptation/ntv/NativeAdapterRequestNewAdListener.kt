/*
 * Turns the legacy SDK's request callbacks into mediation tasks. Each callback combines its
 * argument with the values captured at construction and hands the task to the dispatcher's
 * computation executor instead of handling it inline.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.sdk.TapsellAdRequestListener
import app.adapter.AdActionTask
import app.adapter.ErrorReportTask
import app.adapter.NativeAdAdapter
import androidx.fragment.app.i_2 as AdEventCallback
import ads.mediation.NativeWaterfallRequest
import app.tasks.TapsellDispatch as TaskDispatcher

// Passes the ad request results to the native adapter through the task dispatcher.
internal class NativeAdapterRequestNewAdListener(
    private val adapter: NativeAdAdapter,
    private val mediationRequestId: String,
    private val request: NativeWaterfallRequest,
    private val listener: AdEventCallback,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String) {
        // A success passes the returned ad id along with the adapter, mediation request id,
        // waterfall request and listener, so the task can act on that specific ad.
        TaskDispatcher.executeOnComputation(
            AdActionTask(
                adapter,
                mediationRequestId,
                request,
                adId,
                listener,
            ),
        )
    }

    override fun onError(message: String) {
        // A failure carries only the listener, request id and SDK message, with a fixed trailing
        // 0; neither the adapter nor the waterfall request is passed.
        TaskDispatcher.executeOnComputation(
            ErrorReportTask(
                listener,
                mediationRequestId,
                message,
                0,
            ),
        )
    }
}
