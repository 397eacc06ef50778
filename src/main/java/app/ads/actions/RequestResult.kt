/*
 * Carries one ad request's outcome: whether and by which network it filled, its latency, the
 * waterfall result and per-network errors.
 */
package app.ads.actions

import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import app.advertising.Duration

data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    val filledNetwork: AdNetworkType?,
    val filledSubNetwork: String?,
    val responseLatency: Duration,
    val waterfallResult: ArrayList<*>,
    val adNetworkErrors: Map<AdNetworkType, AdErrorType>
)
