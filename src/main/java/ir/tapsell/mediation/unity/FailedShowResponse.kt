/*
 * Pairs an ad id with a message; both are required non-null strings.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedShowResponse(
    val adId: String,
    val message: String,
)
