package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import ir.dorravo.internal.messaging.message.SystemEvent

/** A custom event the app reported, as its "custom" event, with its attributes. */
data class Action(
    @Json(name = "slug") val slug: String?,
    @Json(name = "customName") val customName: String?,
    @Json(name = "attributes") val attributes: Map<String, Any?>,
) : SystemEvent("custom")
