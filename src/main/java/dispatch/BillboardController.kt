package dispatch

import android.content.Context
import billboard.AdRegistry
import billboard.BillboardActionHandler
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

/**
 * Runs the shown billboard ads through their life: it hears the shared controller's show,
 * resume, page dismiss, pause, show failure and destroy events and acts on the ad registered
 * under the event's ad id in [adRegistry]. [context] is the one the ads attach and draw with.
 */
class BillboardController(
    @JvmField val context: Context,
    @JvmField val adRegistry: AdRegistry,
    controller: billboard.BillboardController,
) {
    init {
        subscribe(controller.showTrigger, 0)
        // The ad's activity emits loadedTrigger as it resumes and closeTrigger as it pauses;
        // pauseTrigger is the mute toggle (the elements' click handler and the mute registry).
        subscribe(controller.loadedTrigger, 1)
        subscribe(controller.dismissTrigger, 2)
        subscribe(controller.closeTrigger, 3)
        // The elements post their show failures to this trigger.
        subscribe(controller.resumeTrigger, 4)
        subscribe(controller.destroyTrigger, 5)
    }

    private fun subscribe(trigger: signals.Signal, kind: Int) {
        val handler = BillboardActionHandler(this, kind)
        trigger.subscribe { handler(it!!) }
    }

    companion object {
        /** The error for an action on an ad id that is not registered. */
        @JvmStatic
        fun invalidStateError(host: BillboardController, action: String): IllegalAdStateException =
            IllegalAdStateException("Billboard ad `$action` was called for an ad that is not registered")
    }
}
