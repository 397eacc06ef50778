package ir.tapsell.mediation.adapter.adivery

import android.app.Activity
import android.content.Context
import ads.AdType
import ads.mediation.InterstitialWaterfallRequest
import ads.mediation.RewardedWaterfallRequest
import ads.mediation.WaterfallFillTask
import app.ads.actions.AdNetworkResponseHandler
import app.di.ComponentFactory
import app.dispatch4.TaskDispatcher
import app.tasks.TapsellDispatch
import bridge.AdNetworkBridge
import com.adivery.sdk.f0_2
import com.adivery.sdk.o1_2
import completion.CompletionState
import core.AppContext
import initialization.InitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import mediation.AdapterRegistry
import mediation.ImpressionTracker
import mediation.InterstitialAdapter
import mediation.InterstitialImpression
import mediation.RewardedAdapter
import mediation.RewardedImpression
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Initializer of the third ad network, driven through its SDK (com.adivery.sdk): the SDK starts in the background
 * (its start, TaskDispatcher kind 2), then the listener gets the network's rewarded and interstitial adapters.
 */
class AdiveryAdapterInitializer : AdapterInitializer<AdNetworkBridge>() {
    override val adNetwork: AdNetwork.AdNetworkType = AdNetwork.AdNetworkType.Adivery

    override val componentType: Class<AdNetworkBridge> = AdNetworkBridge::class.java

    override fun buildComponent(core: AppContext, mediator: ComponentFactory): AdNetworkBridge = object : AdNetworkBridge {}

    override fun initialize(context: Context, config: AdNetworkConfig, listener: InitListener) {
        val started = CountDownLatch(1)
        Thread(TaskDispatcher(context.applicationContext, 2, started)).start()
        if (!started.await(10, TimeUnit.SECONDS)) return listener.failInitialization("The SDK did not start in time.")
        listener.completeInitialization(AdapterRegistry(adNetwork).apply {
            register(AdType.REWARDED, rewarded)
            register(AdType.INTERSTITIAL, interstitial)
        })
    }

    /** One adapter a format for the app's run, so that the ads loaded stay for their shows. */
    companion object {
        private val rewarded = AdiveryRewardedAdapter()
        private val interstitial = AdiveryInterstitialAdapter()
    }
}

class AdiveryRewardedAdapter : RewardedAdapter() {
    private val ads = AdiveryAds(AdType.REWARDED)

    override fun showRewarded(request: RewardedWaterfallRequest, activity: Activity, responseListener: AdNetworkResponseHandler) =
        ads.request(request.first as List<*>, request.third as String, activity, responseListener)

    override fun loadRewarded(adUnitId: String, activity: Activity, impression: RewardedImpression) =
        ads.show(adUnitId, activity, impression)
}

class AdiveryInterstitialAdapter : InterstitialAdapter() {
    private val ads = AdiveryAds(AdType.INTERSTITIAL)

    override fun showInterstitial(request: InterstitialWaterfallRequest, activity: Activity, responseListener: AdNetworkResponseHandler) =
        ads.request(request.first as List<*>, request.third as String, activity, responseListener)

    override fun loadInterstitial(adUnitId: String, activity: Activity, impression: InterstitialImpression) =
        ads.show(adUnitId, activity, impression)
}

/** The network's ads of one format, kept by the mediator's request id from their load until their show. */
class AdiveryAds(private val type: AdType) {
    private val ads = ConcurrentHashMap<String, o1_2>()

    /** One load of the network's placement (the waterfall's network zone) a request id; each answers the mediator. */
    fun request(ids: List<*>, placementId: String, activity: Activity, handler: AdNetworkResponseHandler) {
        for (id in ids) {
            WaterfallFillTask(activity, Callback(id as String, handler), placementId, type.name, 1).a_5(null)
        }
    }

    /** Shows the ad loaded for [id] once (its activity opens, TaskDispatcher kind 8); its life goes to [impression]. */
    fun show(id: String, activity: Activity, impression: ImpressionTracker) {
        val ad = ads.remove(id) ?: throw AdNotFoundException(AdNetwork.AdNetworkType.Adivery, type, id)
        (ad.callback as Callback).impression = impression
        TapsellDispatch.executeOnUi { TaskDispatcher(ad, 8, activity).run() }
    }

    /** Hears a load's answer for the mediator's request [id], then the life of the ad's show. */
    private inner class Callback(private val id: String, private val handler: AdNetworkResponseHandler) : f0_2() {
        @Volatile
        var impression: ImpressionTracker? = null

        override fun onAdLoaded(ad: o1_2) {
            ads[id] = ad
            handler.o(id)
        }

        override fun onAdLoadFailed(reason: String?) = handler.n(id, reason ?: "No ad was loaded.")

        override fun onAdShown() {
            impression?.reportVerified()
        }

        override fun onAdClicked() {
            impression?.reportClicked()
        }

        override fun onAdClosed(rewarded: Boolean) {
            val impression = impression ?: return
            if (rewarded) (impression as? RewardedImpression)?.reportRewarded()
            impression.reportClosed(if (rewarded) CompletionState.COMPLETED else CompletionState.UNKNOWN)
        }
    }
}
