package ir.dorravo.network

import com.squareup.moshi.Json

/**
 * The server's answer to a user id capture: [a] tells whether it succeeded, [b] is the captured
 * user id and [c] the custom id the server holds for the user; both ids may be missing.
 */
data class UserIdCaptureResponseModel(
    @Json(name = "success") val a: Boolean,
    @Json(name = "userId") val b: String?,
    @Json(name = "customId") val c: String?,
)
