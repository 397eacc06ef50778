/*
 * Shows a billboard element as web content inside a FrameLayout. createView must supply that
 * FrameLayout before draw runs. draw configures an ab_2 builder with a JS interface, failure
 * callbacks and the appearance callback, stores the resulting rf_2 in player, then calls h with
 * url. Variant 0 uses BillboardJsInterface and passes pause and resume to the player; other
 * variants use JsInterface and ignore them. Except for variant 1, the init block subscribes the
 * element to mute toggles, and stop releases the player.
 */
package billboard

import adlog.AdLog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet as l_2
import app.dispatch.CaseDispatcher
import app.dispatch3.SwitchAction
import app.util.Singletons
import com.google.android.gms.internal.measurement.ab_2
import com.google.android.gms.internal.measurement.rf_2
import events.MultiCaseLambda
import ir.tapsell.mediation.core.internal.TapsellException

internal class WebviewElement(
    w: WebViewElementCommonParams,
    private val url: String,
    val baseUrl: String,
    private val variant: Int
) : WebviewConfigBase(w) {

    /**
     * Null until draw succeeds and again after stop; every call on it uses ?., so calls made
     * before draw or after stop do nothing.
     */
    var player: rf_2? = null

    init {
        // Every variant but 1 listens for mute toggles of this ad.
        if (variant != 1) {
            // The registry and the controller are created lazily on first use and shared through
            // Singletons and AdLog, the same pattern BillboardElement uses.
            if (Singletons.adRegistry == null) {
                if (AdLog.billboardController == null) {
                    AdLog.billboardController = BillboardController()
                }
                Singletons.adRegistry = AdRegistry(AdLog.billboardController!!, 4)
            }
            // The subscription is keyed by adId; ViewCallback kind 0 calls player, so a toggle
            // before draw is dropped.
            Singletons.adRegistry!!.subscribe(adId, ViewCallback(this, 0))
        }
    }

    override fun reset() {
    }

    private fun prepareSurface() { /* no-op */ }

    private fun attachListeners() { /* no-op */ }

    private fun detachListeners() { /* no-op */ }

    private fun resetState() { /* no-op */ }

    override fun stop() {
        // Reached through destroy; setting player to null makes a second stop a no-op.
        player?.let { 
            it.g()
            player = null 
        }
    }

    override fun measure(context: Context, parentLayout: l_2) { }

    override fun draw(context: Context, callback: SwitchAction) {
        when (variant) {
            0 -> {
                // view comes from createView and is null after destroy; in that case showFailure
                // dismisses the ad for a mandatory element and destroys the element otherwise.
                val container = view as? FrameLayout
                if (container != null) {

                    val builder = ab_2(context).apply {
                        b = BillboardJsInterface(
                            CaseDispatcher(
                                this@WebviewElement,
                                20,
                                context
                            ), ViewCallback(this@WebviewElement, 1)
                        )
                        e = container
                        // ViewCallback kind 2 casts its argument to Throwable.
                        d = ViewCallback(this@WebviewElement, 2)
                        c = MultiCaseLambda(this@WebviewElement, 7, callback, container)
                    }

                    // player is assigned before h is called, so it is already set while h runs.
                    rf_2(builder).also { player = it }.h(url)
                } else {
                    showFailure(TapsellException("View not created on `Appear` call."))
                }
            }

            else -> {
                val container = view as? FrameLayout
                if (container != null) {
                    val builder = ab_2(context).apply {
                        b = JsInterface(
                            CaseDispatcher(
                                this@WebviewElement,
                                27,
                                context
                            ), SwitchFunction0(this@WebviewElement, 5)
                        )
                        e = container
                        d = SwitchFunction1(this@WebviewElement, 1)
                        c = MultiCaseLambda(this@WebviewElement, 10, callback, container)
                    }
                    rf_2(builder).also { player = it }.h(url)
                } else {
                    showFailure(TapsellException("View not created on `Appear` call."))
                }
            }
        }
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun pause() {
        // Only variant 0 passes pause and resume to the player.
        if (variant == 0) {
            player?.i("pause")
        }
    }

    override fun resume() {
        if (variant == 0) {
            player?.i("resume")
        }
    }
}
