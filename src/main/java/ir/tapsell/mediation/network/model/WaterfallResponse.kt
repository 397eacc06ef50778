/*
 * Models a mediation server reply that carries an ad waterfall: a waterfall id plus a list of raw
 * ad network configs. Each subclass ties one AdType to a list of the matching RawAdNetworkAdConfig
 * subtype. Code holding the base type can read type to learn which config kind waterfall holds.
 */
package ir.tapsell.mediation.network.model

import ads.AdType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * waterfallId is stored only here; each subclass takes it as a plain constructor parameter and
 * passes it up.
 */
sealed class WaterfallResponse(
    @Json(name = "waterfallId") val waterfallId: String
) {
    abstract val type: AdType
    /**
     * Each subclass narrows this read-only List to its own config subtype, e.g. Banner uses
     * List<RawAdNetworkAdConfig.Banner>.
     */
    abstract val waterfall: List<RawAdNetworkAdConfig>

    /**
     * Moshi generates a JSON adapter for this subclass at compile time.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Banner>
    ) : WaterfallResponse(waterfallId) {
        // Fixed by the subclass and not a constructor parameter, so the constructor cannot set it.
        override val type = AdType.BANNER
    }

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
    ) : WaterfallResponse(waterfallId) {
        override val type = AdType.PRE_ROLL
    }

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Native>
    ) : WaterfallResponse(waterfallId) {
        override val type = AdType.NATIVE
    }

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>
    ) : WaterfallResponse(waterfallId) {
        override val type = AdType.INTERSTITIAL
    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
    ) : WaterfallResponse(waterfallId) {
        override val type = AdType.REWARDED
    }

    @JsonClass(generateAdapter = true)
    class AppOpen(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.AppOpen>
    ) : WaterfallResponse(waterfallId) {
        /**
         * A new ad format needs a subclass like this, pairing its AdType with its config subtype.
         */
        override val type = AdType.APP_OPEN
    }
}
