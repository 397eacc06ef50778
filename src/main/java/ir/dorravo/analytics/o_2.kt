package ir.dorravo.analytics

import android.app.Activity
import app.ads.actions.BannerViewAction
import app.tasks.TapsellDispatch
import bridge.UnityPlugin
import com.unity3d.player.UnityPlayer

/**
 * Deferred action with an integer [value] and the ad id [id]; [kind] selects the work.
 * Kind 2: Unity asks to show the filled banner [id] at the banner position [value]: a container
 * is placed on the current activity on the UI thread (BannerViewAction kind 1), and the banner is
 * shown in it.
 */
class o_2(val value: Int, val id: String, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                val mediator = UnityPlugin.componentOrNull("Unable to show banner ad.") ?: return Unit
                val currentActivity: Activity = UnityPlayer.currentActivity
                TapsellDispatch.executeOnUi(BannerViewAction(currentActivity, value, mediator, id))
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown action kind: $kind")
        }
    }
}
