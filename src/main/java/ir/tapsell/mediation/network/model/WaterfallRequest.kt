package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import privacy.PrivacyConfig

/** The body of a waterfall request: the device's connection, its carrier, privacy settings and extra params. */
@JsonClass(generateAdapter = true)
data class WaterfallRequest(
    @Json(name = "connectionType") val connectionType: String,
    @Json(name = "carrier") val carrier: String?,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettings(PrivacyConfig.consentStatus, PrivacyConfig.restricted, PrivacyConfig.consentString),
    @Json(name = "extraParams") val extraParams: ExtraParams? = null
)
