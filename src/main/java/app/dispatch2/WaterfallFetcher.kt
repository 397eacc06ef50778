package app.dispatch2

import app.ads.actions.WaterfallMapper
import jobs.SessionStorage
import tasks.ObserverHub

/**
 * What the mediator's waterfall requests go through: the server courier ([networkClient]), the
 * scheduler that runs the waterfall update tasks ([taskManager]) and the mediator's shared
 * executor ([dispatcher]); [observerHub] keeps an observer for each accepted request.
 */
class WaterfallFetcher(
    @JvmField val networkClient: WaterfallMapper,
    @JvmField val taskManager: SessionStorage,
    @JvmField val dispatcher: Dispatcher2,
) {
    @JvmField
    val observerHub = ObserverHub()
}
