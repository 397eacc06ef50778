package ir.dorravo.analytics

import app.ads.actions.AdIdHolder
import app.ads.actions.AdapterInitState
import app.ads.actions.UnityMediatorComponent
import bridge.UnityPlugin
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.unity.FailedRequestResponse
import ir.tapsell.sdk.bannerads.TapsellBannerView

/**
 * Deferred action; [kind] selects the work done on [target].
 * Kind 6 destroys a legacy banner whose ad is destroyed (run on the UI thread).
 * Kind 23 refuses an ad request of an inactive app: Unity hears that the request [target] (its listener) failed.
 * Kind 28 is an ad network initialization's timeout: a still pending initialization fails.
 */
class m_2(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> {
            (target as TapsellBannerView).destroy()
            Unit
        }
        23 -> {
            val mediator = UnityPlugin.componentOrNull("Unable to report the ad request.") as UnityMediatorComponent?
            mediator?.messenger()?.let { it.p("OnFailedRequest", it.r(FailedRequestResponse::class.java,
                FailedRequestResponse((target as AdIdHolder).adId, InactiveAppStatusError.message!!))) }
            Unit
        }
        28 -> {
            (target as AdapterInitState).failInitialization("Initialization of the adNetwork timed out.")
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
