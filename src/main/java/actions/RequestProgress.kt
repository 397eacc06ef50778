package actions

import app.ads.actions.FailedState
import app.ads.actions.IdleState
import app.ads.actions.NetworkRequest
import app.ads.actions.PendingState
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType

/** The progress of one request through its waterfall: each network's part, in waterfall order. */
class RequestProgress(networks: List<AdNetworkType>) {
    @JvmField
    val requests: List<NetworkRequest> = networks.map { NetworkRequest(it) }

    /** Set once a network has filled the request. */
    @JvmField
    var filled: Boolean = false

    fun getRequest(adNetwork: AdNetworkType): NetworkRequest? = requests.firstOrNull { it.adNetwork == adNetwork }

    /** The network being waited on, else the next one not asked yet; null when every network has answered. */
    fun currentNetwork(): AdNetworkType? =
        (requests.firstOrNull { it.state is PendingState } ?: requests.firstOrNull { it.state is IdleState })?.adNetwork

    /** True once the request is filled or every network has failed. */
    fun isCompleted(): Boolean = filled || requests.all { it.state is FailedState }
}
