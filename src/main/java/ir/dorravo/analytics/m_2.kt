package ir.dorravo.analytics

import app.ads.actions.AdapterInitState
import ir.tapsell.sdk.bannerads.TapsellBannerView

/**
 * Deferred action; [kind] selects the work done on [target].
 * Kind 6 destroys a legacy banner whose ad is destroyed (run on the UI thread).
 * Kind 28 is an ad network initialization's timeout: a still pending initialization fails.
 */
class m_2(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> {
            (target as TapsellBannerView).destroy()
            Unit
        }
        28 -> {
            (target as AdapterInitState).failInitialization("Initialization of the adNetwork timed out.")
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
