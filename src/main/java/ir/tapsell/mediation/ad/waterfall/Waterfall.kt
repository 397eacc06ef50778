/*
 * A waterfall's id, zone, ad type and ad network config list; every field is non-null and
 * serialized through Moshi.
 */
package ir.tapsell.mediation.ad.waterfall

import ads.AdType
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
data class Waterfall(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfall: List<AdNetworkAdConfig>
)
