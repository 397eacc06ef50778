/*
 * A SystemEvent with type "inAppResponse" whose name, messageId and optional data map to JSON keys
 * action, campaignId and data.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
internal data class TrackInApp(
    @Json(name = "action")
    val name: String,
    @Json(name = "campaignId")
    val messageId: String,

    @Json(name = "data")
    val data: Map<String, String>? = null
) : SystemEvent("inAppResponse")
