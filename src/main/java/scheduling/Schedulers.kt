package scheduling

import adlog.AdLog
import app.dispatch2.TypedHolder
import app.util.Singletons
import billboard.AdRegistry
import billboard.BillboardController
import app.shared.Instances
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

/** The one trigger scheduler the billboard's pages share, built on first use from the shared state. */
object Schedulers {
    @JvmField var instance: TriggerScheduler? = null

    @JvmStatic
    fun now(): TriggerScheduler = instance ?: run {
        val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
        val events = Instances.sharedReporter(controller)
        val videos = Singletons.videoRegistry ?: AdRegistry(controller, 3).also { Singletons.videoRegistry = it }
        // Kind 17 is the delayed-task registry: a work queue and the pending tasks by key.
        TriggerScheduler(controller, events, videos, TypedHolder(kind = 17)).also { instance = it }
    }
}
