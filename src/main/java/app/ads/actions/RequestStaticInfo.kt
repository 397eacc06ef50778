/*
 * Fixed identifiers of one ad request: zone, ad type, waterfall, connection type and SDK config.
 */
package app.ads.actions

import ads.AdType

data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
