package dispatch

import billboard.BillboardController
import billboard.ListenerDispatchFunction
import signals.Signal

/**
 * The billboard's video progress, one signal per ad id. Positions posted to [progressUpdates] (as
 * a ProgressInfo) go on to that ad's signal; an ad's signal is dropped when the ad is destroyed.
 * One instance is shared by the elements of all ads ([instance]).
 */
class ProgressNotifier(@JvmField val billboardManager: BillboardController) {
    @JvmField val signals = LinkedHashMap<String, Signal>()
    @JvmField val progressUpdates = Signal()

    init {
        val onDestroy = ListenerDispatchFunction(this, 0)
        val onProgress = ListenerDispatchFunction(this, 1)
        billboardManager.destroyTrigger.subscribe { onDestroy(it) }
        progressUpdates.subscribe { onProgress(it) }
    }

    companion object {
        @JvmField var instance: ProgressNotifier? = null
    }
}
