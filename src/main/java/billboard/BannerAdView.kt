/*
 * A banner billboard ad that shows its content in a fixed-size frame centred in the container. The
 * frame's size is looked up by ad key in a shared size registry, with 320x50 dp as the default.
 */
package billboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ads.mediation.BannerSize
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import adlog.AdLog
import app.util.Singletons
import ir.tapsell.sdk.ViewUtils

class BannerAdView(
    config: MediaConfig,
    container: FrameLayout,
) : BaseBillboardAd(config, container) {
    val adSizes: AdRegistry

    init {
        component as ResultListener
        // The registry is created only once, on the first construction, and is then shared through
        // Singletons. Creating it needs the billboard controller, which is itself created if it is
        // missing.
        if (Singletons.bannerSizeRegistry == null) {
            if (AdLog.billboardController == null) {
                AdLog.billboardController = BillboardController()
            }
            val manager = AdLog.billboardController
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            Singletons.bannerSizeRegistry = AdRegistry(manager, 0)
        }
        // Every banner instance reads this same shared registry.
        adSizes = Singletons.bannerSizeRegistry
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }


    override fun onAttach(context: Context) {
        val container = container

        rootLayout = ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Existing children are cleared first, so attaching again replaces the frame instead of
        // stacking a second one.
        container.removeAllViews()
        container.addView(FrameLayout(context).apply {
            // Keys with no registered size fall back to BANNER_320_50. Its dp values are converted
            // to pixels with the device's resources.
            val selectedSize = adSizes.handlers[ad.key] as BannerSize? ?: BannerSize.BANNER_320_50
            layoutParams = FrameLayout.LayoutParams(
                ViewUtils.dpToPx(context.resources, selectedSize.width).toInt(),
                ViewUtils.dpToPx(context.resources, selectedSize.height).toInt(),
                Gravity.CENTER
            )
            addView(rootLayout)
        })
    }

    @Throws(IllegalAdStateException::class)
    override fun onDraw(context: Context) {
        draw()
    }

    /**
     * If no page is found, the whole ad is destroyed through the manager under its key.
     */
    override fun onNoPageFound() {
        billboardManager.destroyAd(ad.key)
    }
}
