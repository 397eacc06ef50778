/*
 * Holds the outcome of a refill for one request and zone. ReportAction reads it to build a
 * Report.Refill.
 */
package app.ads.actions

data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<Any> = emptyList(),
    val connectionType: ConnectionType
)
