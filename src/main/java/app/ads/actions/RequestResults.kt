/*
 * Builds a request's RequestResult by walking its per-network requests in waterfall order and
 * turning each one's state into a fill response. Along the way it sums the latencies, records the
 * filling network and collects a timeout or failure error for each network that failed.
 */
package app.ads.actions

import actions.RequestProgress
import actions.RequestStateStore
import ads.mediation.FillStatus
import androidx.fragment.app.i_2
import app.advertising.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import java.util.concurrent.TimeUnit

/**
 * The result of a completed request: how each network of its waterfall answered, the network that
 * filled it, if any, and the time its networks took in all.
 */
fun RequestStateStore.createResult(requestId: String, staticInfo: RequestStaticInfo, data: RequestProgress): RequestResult {
    val responses = ArrayList<AdNetworkFillResponse>()
    val errors = LinkedHashMap<AdNetworkType, AdErrorType>()
    // Only filled and failed networks add latency. A consumed network adds none, so two failures
    // of 300 ms and 200 ms plus one fill of 100 ms give 600 ms.
    var latency = Duration(0, TimeUnit.MILLISECONDS)
    var filledNetwork: AdNetworkType? = null
    for (request in data.requests) {
        val status = when (val state = request.state) {
            is FilledState -> {
                latency = latency.plus(state.latency)
                // When more than one request is filled or consumed, the last one in the list is
                // the one reported.
                filledNetwork = request.adNetwork
                FillStatus.FILLED
            }
            is ConsumedState -> {
                filledNetwork = request.adNetwork
                FillStatus.FILLED
            }
            is FailedState -> {
                latency = latency.plus(state.latency)
                errors[request.adNetwork] =
                    if (state.message == i_2.TIMEOUT_MESSAGE) AdErrorType.TIMEOUT else AdErrorType.FAILED
                FillStatus.FAILED
            }
            else -> FillStatus.UNREACHED
        }
        responses.add(AdNetworkFillResponse(request.adNetwork, status))
    }
    // Whether the request was filled comes from the progress data, not from whether a filling
    // network was found.
    return RequestResult(staticInfo, data.filled, filledNetwork, null, latency, responses, errors)
}
