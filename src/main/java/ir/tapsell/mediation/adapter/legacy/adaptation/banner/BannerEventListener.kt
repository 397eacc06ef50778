/*
 * Turns a Tapsell banner view's events into queued mediation tasks. Each instance is bound to one
 * mediation request id, one banner adapter and the view it listens to. Every event except hide
 * becomes a task on the computation executor. Load failures split three ways: an SDK error goes to
 * ErrorReportTask, while no fill and no network both go to NoAdReporter with codes 0 and 1.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import app.adapter.BannerAdapter
import app.adapter.ErrorReportTask
import app.adapter.NoAdReporter
import androidx.fragment.app.i_2 as AdEventCallback
import app.tasks.DeferredAction
import app.tasks.TapsellDispatch
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener
import app.advertising.ActionTask

class BannerEventListener(
    private val listener: AdEventCallback,
    private val mediationRequestId: String,
    private val bannerAdapter: BannerAdapter,
    private val bannerView: TapsellBannerView
) : TapsellBannerViewEventListener {

    /**
     * Clicks go to the banner adapter, not the request listener, with the fixed code 24 and the
     * request id.
     */
    override fun onAdClicked() {
        TapsellDispatch.executeOnComputation(
            ActionTask(
                bannerAdapter,
                24,
                mediationRequestId
            )
        )
    }

    /**
     * The error message is passed on unchanged with code 1.
     */
    override fun onError(message: String) {
        TapsellDispatch.executeOnComputation(
            ErrorReportTask(
                listener,
                mediationRequestId,
                message,
                1
            )
        )
    }

    /**
     * Hiding the banner is ignored, and no task is queued.
     */
    override fun onHideBannerView() {}

    override fun onNoAdAvailable() {
        TapsellDispatch.executeOnComputation(
            NoAdReporter(
                listener,
                mediationRequestId,
                0
            )
        )
    }

    override fun onNoNetwork() {
        TapsellDispatch.executeOnComputation(
            NoAdReporter(
                listener,
                mediationRequestId,
                1
            )
        )
    }

    /**
     * Only this path hands the banner view itself to a task, together with the listener, request
     * id and adapter.
     */
    override fun onRequestFilled() {
        TapsellDispatch.executeOnComputation(
            DeferredAction(
                listener,
                mediationRequestId,
                bannerAdapter,
                bannerView
            )
        )
    }
}
