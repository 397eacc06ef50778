/*
 * Two optional margin flags, keyed remove_height_margin and remove_width_margin in JSON, each
 * defaulting to null.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppMessageStyle(
    @Json(name = "remove_height_margin")
    val removeHeightMargin: Boolean? = null,
    @Json(name = "remove_width_margin")
    val removeWidthMargin: Boolean? = null
)
