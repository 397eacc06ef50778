package actions

import ads.mediation.AdMediator
import app.ads.actions.AdIdHolder
import app.ads.actions.RequestResult
import app.di.ComponentFactory
import app.dispatch3.SwitchAction
import app.tasks.MediationRegistry
import app.tasks.TapsellDispatch
import ir.tapsell.mediation.ad.AdFillInfo
import mediator.AdRequest

/**
 * The mediator's watch on its requests. Kind 0 hears the request state events: a refill means
 * the request's network lost its ad, and the request is asked again only through its own handler,
 * so nothing is kept here. Kind 1 hears the request results: the request's waterfall and callback
 * are dropped and the caller is told on the UI thread, with the fill's facts when an ad was filled;
 * a filled ad is kept by its id for the show.
 */
class MediatorObserver(private val mediator: AdMediator, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind != 1) return Unit
        val result = value as RequestResult
        val info = result.staticInfo
        val requestId = info.id
        mediator.waterfalls.remove(requestId)
        val listener = mediator.callbacksById.remove(requestId) as AdIdHolder? ?: return Unit
        val network = result.filledNetwork
        if (result.filled && network != null) {
            val fill = AdFillInfo(
                requestId, info.zoneId, requestId, info.connectionType, network,
                result.filledSubNetwork, result.responseLatency, info.type
            )
            val shows = (MediationRegistry.getInitializer(ComponentFactory::class.java)!!).getReportManager().showController
            (shows.adStore.secondary as MutableMap<String, AdFillInfo>)[fill.adId] = fill
            TapsellDispatch.executeOnUi(SwitchAction(listener, 10, fill))
        } else {
            TapsellDispatch.executeOnUi(SwitchAction(listener, 11, AdRequest(requestId)))
        }
        return Unit
    }
}
