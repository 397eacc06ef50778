package actions

import app.ads.actions.FailedState
import app.ads.actions.IdleState
import app.ads.actions.NetworkRequest
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType

/** The progress of one request through its waterfall: each network's part, in waterfall order. */
class RequestProgress(networks: List<AdNetworkType>) {
    @JvmField
    val requests: List<NetworkRequest> = networks.map { NetworkRequest(it) }

    /** Set once a network has filled the request. */
    @JvmField
    var filled: Boolean = false

    fun getRequest(adNetwork: AdNetworkType): NetworkRequest? = requests.firstOrNull { it.adNetwork == adNetwork }

    /** The next network not asked yet, in waterfall order; null when every network has been asked. */
    fun currentNetwork(): AdNetworkType? = requests.firstOrNull { it.state is IdleState }?.adNetwork

    /** True once the request is filled or every network has failed. */
    fun isCompleted(): Boolean = filled || requests.all { it.state is FailedState }
}
