package adapter

import ads.AdType
import ads.mediation.AdMediator
import ads.mediation.AppOpenRequest
import ads.mediation.InterstitialRequest
import ads.mediation.NativeRequest
import ads.mediation.RewardedRequest
import app.adapter.NativeAdListenerTask
import app.adapter.ShownNativeAd
import app.ads.actions.AdIdHolder
import app.ads.actions.UnityMediatorComponent
import app.tasks.MainThread
import bridge.UnityPlugin
import com.unity3d.player.UnityPlayer
import logging.Logger

/**
 * Deferred call for a Unity request on the ad [id]; [kind] selects the work and [extra] is its
 * second argument.
 * Kind 0: Unity failed to show the legacy native banner [id]; [extra] is its message (may be null).
 * Kinds 1 to 4: Unity requests an app open (1), interstitial (2), native (3) or rewarded (4) ad in
 * the zone [id]; [extra] is Unity's client id, which the answer carries back.
 */
class ApiCallTask(val id: String, val extra: String?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val shown = ShownNativeAd.byId[id]
            if (shown == null) {
                Logger.warn("Legacy", "Unity", "Native ad show failure was reported for an unknown ad.", Pair("id", id))
            } else {
                MainThread.post(NativeAdListenerTask(shown.impression, 3, extra))
            }
            Unit
        }
        1, 2, 3, 4 -> {
            val name = when (kind) {
                1 -> "app open"
                2 -> "interstitial"
                3 -> "native"
                else -> "rewarded"
            }
            // With no component available, the request is dropped.
            val mediator = UnityPlugin.componentOrNull("Unable to request for $name ad.") as UnityMediatorComponent?
            if (mediator != null) {
                val requester = mediator.adRequester()
                mediator.remoteConfigs()
                val activity = UnityPlayer.currentActivity
                val session = when (kind) {
                    1 -> AppOpenRequest(AdType.APP_OPEN, id)
                    2 -> InterstitialRequest(AdType.INTERSTITIAL, id)
                    3 -> NativeRequest(AdType.NATIVE, id)
                    else -> RewardedRequest(AdType.REWARDED, id)
                }
                val listener = AdIdHolder(extra)
                requester.requestAd(id) { (requester.first as AdMediator).requestAd(session, activity, listener, 1) }
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown action kind: $kind")
    }
}
