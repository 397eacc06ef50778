/*
 * Native ad view that reaches a bridge. Construction fetches two values shared across instances, a
 * bridge and a show-info registry, creating each on first use. On draw it takes the ad's stored
 * show info, passes it through the bridge and records a ShowAction in the manager's shownAds.
 * Attach does nothing, and a missing page destroys the ad.
 */
package billboard

import android.content.Context
import android.widget.FrameLayout
import app.adapter.UnityBridge
import app.util.SdkUtils as CoreComponentHolder
import coredi.CoreComponentImpl
import dispatch.addToListMap
import dispatch.nativeShowInfoRegistry
import dispatch.unityBridgeInstance
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.unity.UnityGateway_Provider

class UnityNativeAdView(
    config: MediaConfig,
    container: FrameLayout,
) : BaseBillboardAd(config, container) {

    val unityBridge: UnityBridge
    val adCache: AdRegistry

    init {
        component as BillboardComponent
        // The bridge is built once, from the provided gateway and the core component's Moshi, and
        // later views reuse it.
        if (unityBridgeInstance == null) {
            val gateway = UnityGateway_Provider.get()
            val coreComponent = CoreComponentHolder.coreComponent as CoreComponentImpl
            unityBridgeInstance = UnityBridge(gateway, coreComponent.moshi())
        }
        unityBridge = unityBridgeInstance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")

        component as BillboardComponent
        if (nativeShowInfoRegistry == null) {
            nativeShowInfoRegistry = AdRegistry(1)
        }
        adCache = nativeShowInfoRegistry
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    override fun onAttach(context: Context) {}

    /**
     * Removing the entry means each show info is used once; a second draw for the same id finds
     * nothing and goes to the fallback branch.
     */
    override fun onDraw(context: Context) {
        (adCache.handlers.remove(ad.adId) as BillboardNativeAdShowInfo?)
            ?.also { showInfo ->
                unityBridge.p(
                    "OnBillboardNativeAdShow",
                    unityBridge.r(BillboardNativeAdShowInfo::class.java, showInfo)
                )
                // The ShowAction holds this view and the show info, and is stored under the ad id.
                billboardManager.shownAds.addToListMap(
                    ad.adId,
                    ShowAction(this, 2, showInfo)
                )
            } ?: com.google.firebase.h_2.n("Show initiation was called for unity native ad but no ad was found with the provided id.")
    }

    override fun onNoPageFound() {
        billboardManager.destroyAd(ad.adId)
    }
}
