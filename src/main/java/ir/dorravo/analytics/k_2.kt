package ir.dorravo.analytics

import app.adapter.NativeAdListenerTask
import app.adapter.ShownNativeAd
import app.advertising.ActionTask
import app.tasks.MainThread
import app.tasks.TapsellDispatch
import logging.Logger

/**
 * Deferred action on the ad with id [id]; [kind] selects the work.
 * Kind 17: Unity reports a click on a legacy native banner it renders: the impression is told
 * and the banner's address is opened (ActionTask kind 23, on the UI thread).
 * Kind 18: Unity reports that the legacy native banner was seen: the impression is told.
 */
class k_2(val id: String, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        17 -> {
            val shown = ShownNativeAd.byId[id]
            if (shown == null) {
                Logger.warn("Legacy", "Unity", "Native ad click was reported for an unknown ad.", Pair("id", id))
            } else {
                MainThread.post(NativeAdListenerTask(shown.impression, 2))
                TapsellDispatch.executeOnUi(ActionTask(shown.adapter, 23, shown.bannerInfo))
            }
            Unit
        }
        18 -> {
            val shown = ShownNativeAd.byId[id]
            if (shown == null) {
                Logger.warn("Legacy", "Unity", "Native ad impression was reported for an unknown ad.", Pair("id", id))
            } else {
                MainThread.post(NativeAdListenerTask(shown.impression, 1))
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
