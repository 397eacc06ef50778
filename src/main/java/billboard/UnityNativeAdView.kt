/*
 * A native billboard ad that is shown through a Unity bridge instead of an Android view, so
 * onAttach adds nothing. The bridge and the show-info registry are each created once and shared
 * through Singletons.
 */
package billboard

import android.content.Context
import android.widget.FrameLayout
import app.adapter.UnityBridge
import app.util.SdkUtils as CoreComponentHolder
import app.tasks.ServiceLocator as CoreComponentImpl
import app.dispatch2.CommonUtils
import app.util.Singletons
import components.ParcelReader
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

class UnityNativeAdView(
    config: MediaConfig,
    container: FrameLayout,
) : BaseBillboardAd(config, container) {

    val unityBridge: UnityBridge
    val adCache: AdRegistry

    init {
        component as ResultListener
        if (Singletons.unityBridge == null) {
            val gateway = ParcelReader.mediatorComponent.getUnityGateway()
            val coreComponent = CoreComponentHolder.coreComponent as CoreComponentImpl
            Singletons.unityBridge = UnityBridge(gateway, coreComponent.getMoshi())
        }
        unityBridge = Singletons.unityBridge
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")

        component as ResultListener
        if (Singletons.nativeShowInfoRegistry == null) {
            Singletons.nativeShowInfoRegistry = AdRegistry(1)
        }
        adCache = Singletons.nativeShowInfoRegistry
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    override fun onAttach(context: Context) {}

    /**
     * The show info is removed, not just read, so each one is sent at most once. A second draw for
     * the same key finds nothing and takes the missing-ad message path. On success, the info is
     * serialized, sent to Unity as "OnBillboardNativeAdShow", and a ShowAction is recorded under
     * the key in the manager's shown-ads map.
     */
    override fun onDraw(context: Context) {
        (adCache.handlers.remove(ad.key) as BillboardNativeAdShowInfo?)
            ?.also { showInfo ->
                unityBridge.p(
                    "OnBillboardNativeAdShow",
                    unityBridge.r(BillboardNativeAdShowInfo::class.java, showInfo)
                )
                @Suppress("UNCHECKED_CAST")
                CommonUtils.addToListMap(billboardManager.shownAds as MutableMap<String, Any?>,
                    ad.key,
                    ShowAction(this, 2, showInfo)
                )
            } ?: com.google.firebase.h_2.n("Show initiation was called for unity native ad but no ad was found with the provided id.")
    }

    /**
     * If no page is found, the ad is destroyed through the manager under its key.
     */
    override fun onNoPageFound() {
        billboardManager.destroyAd(ad.key)
    }
}
