package app.ads.actions

import app.advertising.Duration

/** Where one ad network's part of a request stands. */
sealed class NetworkRequestState

/** The network has not been asked yet. */
object IdleState : NetworkRequestState()

/** The network was asked at [startTime] and has not answered. */
class PendingState(val startTime: Duration) : NetworkRequestState()

/** The network gave an ad after [latency]. */
class FilledState(val latency: Duration) : NetworkRequestState()

/** The network answered [message] instead of an ad, after [latency]. */
class FailedState(val message: String, val latency: Duration) : NetworkRequestState()

/** The network's ad has been taken for showing. */
object ConsumedState : NetworkRequestState()

/** One ad network's part of a request. */
class NetworkRequest(val adNetwork: ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType) {
    @JvmField
    var state: NetworkRequestState = IdleState
}
