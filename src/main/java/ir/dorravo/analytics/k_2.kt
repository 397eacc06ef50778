package ir.dorravo.analytics

import app.adapter.NativeAdListenerTask
import app.adapter.ShownNativeAd
import app.ads.AdLoadLambda
import app.ads.actions.AdListenerAdapter
import app.ads.actions.UnityMediatorComponent
import app.advertising.ActionTask
import app.tasks.MainThread
import app.tasks.TapsellDispatch
import bridge.UnityPlugin
import com.unity3d.player.UnityPlayer
import logging.Logger

/**
 * Deferred action on the ad with id [id]; [kind] selects the work.
 * Kind 17: Unity reports a click on a legacy native banner it renders: the impression is told
 * and the banner's address is opened (ActionTask kind 23, on the UI thread).
 * Kind 18: Unity reports that the legacy native banner was seen: the impression is told.
 * Kind 23: Unity shows the filled native ad [id]; the network that filled it shows it to Unity.
 * Kinds 21, 22 and 24: Unity shows the filled app open, interstitial or rewarded ad [id] on its
 * activity (AdLoadLambda kind 1, or 2 for rewarded); its life goes back to Unity under that id,
 * and an ad that cannot be shown is reported to Unity as a failed show.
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
        21, 22, 24 -> {
            val mediator = UnityPlugin.componentOrNull("Unable to show ad.") as UnityMediatorComponent?
            if (mediator != null) {
                val listener = AdListenerAdapter(mediator, id, 0)
                try {
                    AdLoadLambda(mediator.getReportManager(), id, UnityPlayer.currentActivity, listener, if (kind == 24) 2 else 1).invoke(true)
                } catch (e: Exception) {
                    listener.onAdFailed(e.message ?: "Ad show failed.")
                }
            }
            Unit
        }
        23 -> {
            // Unity shows the filled native ad [id]: the network that filled it is asked for it, and shows it to Unity.
            val mediator = UnityPlugin.componentOrNull("Unable to show ad.") as UnityMediatorComponent?
            if (mediator != null) {
                val listener = AdListenerAdapter(mediator, id, 0)
                try {
                    val showController = (mediator.getReportManager() as app.report.ReportManager).showController
                    val info = showController.claimAdInfo(id, listener)
                    if (info != null) {
                        (showController.showAd(info.adNetwork, info.adType) as? mediation.NativeAdapter)?.requestNative(
                            info.adId, null, UnityPlayer.currentActivity,
                            mediation.NativeImpression(info, listener, showController.reportSender)
                        )
                    }
                } catch (e: Exception) {
                    listener.onAdFailed(e.message ?: "Ad show failed.")
                }
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
