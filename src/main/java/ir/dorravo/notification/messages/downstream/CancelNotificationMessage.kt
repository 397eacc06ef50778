/*
 * Moshi-mapped cancel message holding a single required string under the "id" key.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class CancelNotificationMessage(
    @Json(name = "id")
    val id: String,
)
