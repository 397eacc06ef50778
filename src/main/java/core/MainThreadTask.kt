package core

import android.app.Activity
import app.ads.actions.AdListenerAdapter
import app.ads.actions.UnityMediatorComponent
import mediation.BannerAdapter
import mediation.GenericImpression
import mediator.MediatorComponent
import views.AdContainerView

/**
 * A step of the Unity bridge run on the main thread; [kind] selects it. Kind 8 shows the filled
 * banner [adId] in [container], already placed on [activity]: its events go back to Unity under
 * the same id, and a banner that cannot be shown is reported to Unity as a failed show.
 */
class MainThreadTask(
    private val component: MediatorComponent,
    private val adId: String,
    private val container: AdContainerView,
    private val activity: Activity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind != 8) return
        val mediator = component as UnityMediatorComponent
        val showController = mediator.getReportManager().showController
        val listener = AdListenerAdapter(component, adId, 0)
        // An id that was shown before or never filled ends here; the controller reports it.
        val info = showController.claimAdInfo(adId, listener) ?: return
        try {
            val adapter = showController.showAd(info.adNetwork, info.adType) as? BannerAdapter
            if (adapter == null) {
                listener.onAdFailed("The filled ad is not a banner.")
                return
            }
            adapter.requestBanner(info.adId, container, activity, GenericImpression(info, listener, showController.reportSender))
        } catch (e: Exception) {
            listener.onAdFailed(e.message ?: "Banner show failed.")
        }
    }
}
