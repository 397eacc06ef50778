/*
 * Carries a config change read from JSON: key-to-value pairs under "update" and keys under
 * "remove", both empty when absent.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateConfigMessage(
    @Json(name = "update")
    val updateValues: Map<String, String> = emptyMap(),

    @Json(name = "remove")
    val removeValues: List<String> = emptyList()
)
