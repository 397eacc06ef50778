/*
 * Models one ad placement config per network, with the network name, zone id, gap time and timeout
 * shared by six format-specific subclasses. Each subclass adds its own options value with a
 * per-format default, so input without that value still builds a complete config. Native also
 * carries a nativeVideoOnly flag defaulting to false. Because the hierarchy is sealed, a when over
 * the formats can be exhaustive.
 */
package ir.tapsell.mediation.network.model

import adoptions.AdOptionsDefaults
import lc.AdOptionsSpec
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import app.advertising.Duration

sealed class RawAdNetworkAdConfig (
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Duration,
    @Json(name = "timeout") val timeout: Duration,
) {
    /**
     * When kind is absent, the default for this format is used; the other formats follow the same
     * pattern with their own default.
     */
    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        val kind: AdOptionsSpec = AdOptionsDefaults.interstitial
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        val kind: AdOptionsSpec = AdOptionsDefaults.rewarded
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        val kind: AdOptionsSpec = AdOptionsDefaults.banner
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        val kind: AdOptionsSpec = AdOptionsDefaults.appOpen
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        val kind: AdOptionsSpec = AdOptionsDefaults.preRoll
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Unlike the other subclasses, Native has no kind. It has options, defaulting to
     * AdOptions.Native(false), and a nativeVideoOnly flag under its own JSON key.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
