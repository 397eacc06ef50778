package app.ads.actions

import ads.mediation.WaterfallFillTask
import app.dispatch.CaseDispatcher
import app.dispatch2.Dispatcher2
import app.dispatch3.SwitchAction
import app.install.ActionRunnable
import app.scheduling.CallbackQueue
import app.tasks.AdSession
import app.tasks.TapsellDispatch
import com.google.firebase.crashlytics.internal.common.y_2
import mediator.AdRequest

/**
 * Receives the failure of one zone's waterfall fetch: it is logged and the task is told (CaseDispatcher kind 17),
 * and the requests waiting for that waterfall end unfilled, each told to its listener as the mediator tells an
 * unfilled request.
 */
class WaterfallFailureCallback(
    private val zoneId: String,
    private val waterfallStore: y_2,
    private val callback: Dispatcher2
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        CaseDispatcher(zoneId, 17, callback).invoke(error)
        val waiting = waterfallStore.b.remove(zoneId) as CallbackQueue? ?: return
        for (release in waiting) {
            val fill = (release as? ActionRunnable)?.value as? WaterfallFillTask ?: continue
            val requestId = (fill.request as AdSession).first as String
            TapsellDispatch.executeOnUi(SwitchAction(fill.callback as AdIdHolder, 11, AdRequest(requestId)))
        }
    }
}
