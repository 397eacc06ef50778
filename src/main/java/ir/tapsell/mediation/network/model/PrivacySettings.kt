/*
 * Holds privacy state read from JSON: a user consent status, an SDK consent flag, and an optional
 * installation source.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import privacy.ConsentStatus

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus")
    val userConsentStatus: ConsentStatus,

    @Json(name = "sdkConsentStatus")
    val sdkConsentStatus: Boolean,

    @Json(name = "installationSource")
    val installationSource: String?
)
