package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import ir.dorravo.internal.messaging.message.SystemEvent
import model.Currency

/** A revenue the app reported, as its "revenue" event; slug and custom name may be absent. */
data class Revenue(
    @Json(name = "slug") val slug: String?,
    @Json(name = "customName") val customName: String?,
    @Json(name = "revenue") val revenue: Double,
    @Json(name = "currency") val currency: Currency,
) : SystemEvent("revenue")
