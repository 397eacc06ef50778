/*
 * Tracks one ad network's part in a set of mediation requests and turns that network's error and
 * fill callbacks into changes of the shared request state. Construction marks the network's entry
 * in each listed request as pending and schedules k() after the timeout. s() reacts to an error
 * according to the entry's current state, and o() turns a pending entry into a filled one. Either
 * one emits the request's result through the mediator's state source when the request ends, and
 * both work on the same progress objects from mediator.requestState.source.
 */
package app.ads.actions

import android.app.Activity
import androidx.fragment.app.i_2
import app.dispatch2.CommonUtils
import logging.Logger
import ads.mediation.AdMediator
import app.tasks.AdSession
import app.tasks.ThreadPools
import app.advertising.Duration
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

class AdNetworkResponseHandler(
    private val mediator: AdMediator,
    private val adNetworkManager: AdNetworkRequestConfig,
    private val config: AdNetworkAdConfig,
    private val requestInfo: AdSession,
    private val activity: Activity,
    list: List<String>,
    timeout: Duration,
) : i_2() {

    /**
     * The list is copied, so later changes to the caller's list do not reach this handler. k() is
     * scheduled once, after the timeout, whatever happens to the request. The network's part of each
     * request is pending from now.
     */
    init {
        a_4 = arrayListOf()
        b = ArrayList(list)
        val now = CommonUtils.nowDuration()
        // Ids with no stored progress, or progress without an entry for this network, are skipped
        // by the safe calls.
        list.forEach { (mediator.requestState.source.states[it] as actions.RequestProgress?)?.getRequest(adNetworkManager.adNetwork)?.state = PendingState(now) }
        ThreadPools.computationPool.schedule(timeout) {
            k()
        }
    }

    override fun s(requestId: String, message: String) {
        val state = mediator.requestState
        val adNetwork = adNetworkManager.adNetwork
        val delegate = state.source

        val adRequestData = delegate.staticInfos
        // A null here skips the state handling, but the hand-back check below still runs.
        val stateData = delegate.states[requestId] as actions.RequestProgress?

        stateData?.let { data ->
            data.getRequest(adNetwork)?.let { request ->
                when (request.state) {
                    is IdleState,
                    is ConsumedState -> {
                        // Idle or consumed entries were not waiting for this network, so the error
                        // is only logged and the state is left as it is.
                        Logger.error(
                            "Mediator",
                            "Request",
                            "Request error was triggered for an adNetwork with an invalid status",
                            "Id" to requestId,
                            "AdNetwork" to adNetwork,
                            "State" to request.state::class.simpleName
                        )
                    }
                    is FailedState -> {
                        // A second error for an entry that already failed only logs a warning.
                        Logger.warn(
                            "Mediator",
                            "Request",
                            "Request error was triggered for an adNetwork with 'FAILED' status",
                            "Id" to requestId,
                            "AdNetwork" to adNetwork
                        )
                    }
                    is FilledState -> {
                        // An error after a fill keeps the FilledState and emits a RefillInfo for
                        // the request's zone, marked as not filled; missing static info throws.
                        val staticInfo = adRequestData[requestId] as RequestStaticInfo?
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        delegate.stateEvents.emit(
                            RefillInfo(
                                requestId,
                                staticInfo.zoneId,
                                adNetwork,
                                filledSubNetwork = null,
                                filled = false,
                                connectionType = staticInfo.connectionType
                            )
                        )
                    }
                    is PendingState -> {
                        // Latency is measured from the pending start: an entry that started at 2 s
                        // and fails at 5 s records 3 s.
                        request.state = FailedState(
                            message,
                            CommonUtils.nowDuration()
                                .minus((request.state as PendingState).startTime)
                        )
                        // The result is emitted only when isCompleted() holds for the request;
                        // otherwise only this entry changes.
                        if (data.isCompleted()) {
                            val activeAdNetworks = delegate.resultEvents
                            val staticInfo = adRequestData[requestId] as RequestStaticInfo?
                                ?: throw InvalidRequestStateError("No request info was found for the provided id")
                            activeAdNetworks.emit(
                                delegate.createResult(
                                    requestId,
                                    staticInfo,
                                    data
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Hand the ad back to the mediator when the failing network is the one assigned to it
        val adId = requestInfo.first as String
        // initStates is checked first; selectedNetworks is consulted only when initStates has no
        // entry for the ad id.
        if ((state.initStates[adId]
                ?: delegate.selectedNetworks[adId]) == adNetwork
        ) {
            mediator.fetchAd(requestInfo, activity)
        }
    }

    /** A fill by this handler's network of a request that waits for it ends the request, with its result. */
    override fun o(id: String) {
        // The base class runs before any early return, so it sees every fill, even one this
        // handler ignores.
        super.o(id)
        val delegate = mediator.requestState.source
        val data = delegate.states[id] as actions.RequestProgress? ?: return
        val request = data.getRequest(adNetworkManager.adNetwork) ?: return
        // A fill for an entry that is not pending, such as one that already failed, changes
        // nothing.
        val pending = request.state as? PendingState ?: return
        request.state = FilledState(CommonUtils.nowDuration().minus(pending.startTime))
        data.filled = true
        val staticInfo = delegate.staticInfos[id] as RequestStaticInfo?
            ?: throw InvalidRequestStateError("No request info was found for the provided id")
        delegate.resultEvents.emit(delegate.createResult(id, staticInfo, data))
    }
}
