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
import ir.tapsell.mediation.ad.AdFillInfo
import logging.Logger
import mediation.BannerAdapter
import mediation.NativeAdapter
import mediation.NativeImpression
import app.support.DispatchHolder

/**
 * Deferred action on the ad with id [id]; [kind] selects the work.
 * Kind 17: Unity reports a click on a legacy native banner it renders: the impression is told
 * and the banner's address is opened (ActionTask kind 23, on the UI thread).
 * Kind 18: Unity reports that the legacy native banner was seen: the impression is told.
 * Kinds 21, 22 and 24: Unity shows the filled app open, interstitial or rewarded ad [id] on its
 * activity (AdLoadLambda kind 1, or 2 for rewarded); its life goes back to Unity under that id,
 * and an ad that cannot be shown is reported to Unity as a failed show.
 * Kind 23: Unity shows the filled native ad [id]: the network's adapter hands its content to Unity,
 * which draws it (the holder carries nothing then), and its life goes back to Unity under that id.
 * Kinds 19 and 20: Unity destroys the banner or native ad [id] it was given: the network's adapter
 * that showed it takes it off (the adapters' loadAd and loadNative are their destroys).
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
            val mediator = UnityPlugin.componentOrNull("Unable to show ad.") as UnityMediatorComponent?
            if (mediator != null) MainThread.post {
                val showController = mediator.getReportManager().showController
                val listener = AdListenerAdapter(mediator, id, 0)
                val info = showController.claimAdInfo(id, listener)
                if (info != null) {
                    try {
                        (showController.showAd(info.adNetwork, info.adType) as NativeAdapter).requestNative(info.adId,
                            DispatchHolder(null, 0), UnityPlayer.currentActivity, NativeImpression(info, listener, showController.reportSender))
                    } catch (e: Exception) {
                        listener.onAdFailed(e.message ?: "Ad show failed.")
                    }
                }
            }
            Unit
        }
        19, 20 -> {
            val mediator = UnityPlugin.componentOrNull("Unable to destroy ad.") as UnityMediatorComponent?
            val showController = mediator?.getReportManager()?.showController
            val info = showController?.adStore?.secondary?.let { (it as Map<*, *>)[id] } as AdFillInfo?
            if (showController != null && info != null) {
                try {
                    val adapter = showController.showAd(info.adNetwork, info.adType)
                    if (kind == 19) (adapter as BannerAdapter).loadAd(info.adId) else (adapter as NativeAdapter).loadNative(info.adId)
                } catch (e: Exception) {
                    Logger.warn("Mediator", "Unity", "The ad could not be destroyed.", Pair("id", id), Pair("message", e.message))
                }
            } else if (mediator != null) {
                Logger.warn("Mediator", "Unity", "Destroy was called for an unknown ad.", Pair("id", id))
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
