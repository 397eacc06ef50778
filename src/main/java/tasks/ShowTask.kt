package tasks

import android.widget.FrameLayout
import app.support.DispatchHolder
import billboard.BillboardModule
import billboard.NativeAdLoader
import billboard.SwitchFunction0
import app.tasks.TapsellDispatch
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import kotlin.jvm.internal.Lambda
import mediation.NativeImpression
import nativeads.NativeAdLayout

/**
 * Shows a billboard native ad on the UI thread. Only kind 7 is built, by the native adapter's
 * requestNative. The holder is kept but not read: Unity draws the native ad.
 */
class ShowTask(
    @JvmField val adapter: NativeAdLoader,
    @JvmField val token: String,
    @JvmField val adId: String,
    @JvmField val holder: DispatchHolder,
    @JvmField val listener: NativeImpression,
    @JvmField val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val module = BillboardModule.shared()
        val handler = adapter.handler
        // Removing the entry means each loaded ad can be shown only once.
        val pending = module.ads.remove(adId)
        if (pending != null) {
            val layout = NativeAdLayout(module.context)
            layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            // Kept under the token, so loadNative can empty it when the ad is destroyed.
            @Suppress("UNCHECKED_CAST")
            (adapter.adsById as MutableMap<String, Any?>)[token] = layout
            // UnityNativeAdView reads this under the ad id when it draws, so it goes in before
            // the show. The display fields have no source in the ad yet and stay null.
            @Suppress("UNCHECKED_CAST")
            (handler.showInfoRegistry.handlers as MutableMap<String, Any?>)[adId] =
                BillboardNativeAdShowInfo(token, BillboardNativeAdContent(adId, null, null, null, null, null))
            handler.adRegistry.register(adId, pending, layout)
            handler.controller.showAd(adId)
            adapter.adRequester.addListener(adId, listener)
        } else {
            // A missing ad is reported to the listener through a posted task.
            TapsellDispatch.executeOnUi(SwitchFunction0(listener, 2))
        }
        return Unit
    }
}
