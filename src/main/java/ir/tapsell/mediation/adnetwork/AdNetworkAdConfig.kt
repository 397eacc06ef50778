/*
 * Describes one ad network's placement settings per ad format as a sealed hierarchy. The six
 * subclasses share the network type, zone id, gap time and timeout stored on the base. Each
 * subclass supplies its own options property, and every subclass except Native types it as
 * AdOptionsSpec. All six are marked for generated Moshi adapters, and the adapters shown read and
 * write the @Json key names given here.
 */
package ir.tapsell.mediation.adnetwork

import lc.AdOptionsSpec
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.advertising.Duration

/**
 * The four shared values are properties of the base, so subclasses take them as plain parameters
 * and pass them up instead of redeclaring them.
 */
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: AdNetwork.AdNetworkType,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Duration,
    @Json(name = "timeout") val timeout: Duration,
) {
    /**
     * This property is abstract so each subclass can choose the options type; Native uses
     * AdOptions.Native.
     */
    @Json(name = "options")
    abstract val options: AdOptionsSpec

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptionsSpec,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptionsSpec,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptionsSpec,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptionsSpec,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * nativeVideoOnly is the only subclass-specific setting besides options, and the only
     * parameter with a default, so a Native built without it gets false.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.AdNetworkType,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptionsSpec,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
