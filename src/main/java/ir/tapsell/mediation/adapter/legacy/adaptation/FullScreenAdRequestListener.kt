/*
 * Adapts the Tapsell SDK's full-screen request callbacks to the mediation layer. Each callback
 * wraps the request's loader, listener and mediation request id into a task and queues it on
 * TapsellDispatch's computation executor, so result handling does not run on the SDK's callback
 * thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import app.adapter.AdActionTask
import app.adapter.AdLoader
import androidx.fragment.app.i_2 as AdEventCallback
import app.tasks.DeferredAction
import app.tasks.TapsellDispatch
import ir.tapsell.sdk.TapsellAdRequestListener

class FullScreenAdRequestListener(
    private val adLoader: AdLoader,
    private val listener: AdEventCallback,
    private val mediationRequestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    /**
     * adId may be null and is forwarded unchecked to AdActionTask along with the zone id.
     */
    override fun onAdAvailable(adId: String?) {
        TapsellDispatch.executeOnComputation(
            AdActionTask(
                adId,
                adLoader,
                listener,
                mediationRequestId,
                zoneId
            )
        )
    }

    /**
     * message, possibly null, is forwarded as-is with the fixed code 6, and zoneId is not passed
     * on this path.
     */
    override fun onError(message: String?) {
        TapsellDispatch.executeOnComputation(
            DeferredAction(
                adLoader,
                listener,
                mediationRequestId,
                message,
                6
            )
        )
    }

}
