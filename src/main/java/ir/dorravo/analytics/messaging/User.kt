package ir.dorravo.analytics.messaging

import app.advertising.Duration
import com.squareup.moshi.Json
import model.Gender
import ir.dorravo.internal.messaging.message.SystemEvent

/** The user's attributes as sent to the analytics server. */
data class User(
    @Json(name = "customId") var e: String? = null,
    @Json(name = "firstName") var f: String? = null,
    @Json(name = "lastName") var g: String? = null,
    @Json(name = "phone") var h: String? = null,
    @Json(name = "hashedPhone") var i: String? = null,
    @Json(name = "email") var j: String? = null,
    @Json(name = "hashedEmail") var k: String? = null,
    @Json(name = "country") var l: String? = null,
    @Json(name = "city") var m: String? = null,
    @Json(name = "region") var n: String? = null,
    @Json(name = "locality") var o: String? = null,
    @Json(name = "gender") var p: Gender? = null,
    @Json(name = "birthday") var q: Duration? = null,
    @Json(name = "fcmToken") var r: String? = null,
    @Json(name = "channels") var s: MutableMap<String, Boolean> = LinkedHashMap(),
    @Json(name = "attributes") var t: MutableMap<String, Any?> = LinkedHashMap(),
) : SystemEvent("user")
