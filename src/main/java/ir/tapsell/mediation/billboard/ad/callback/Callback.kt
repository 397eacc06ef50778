/*
 * Models the tracking callbacks an ad can carry as a sealed hierarchy. Impression, Click, Closure,
 * Failure and Custom all share the five JSON-mapped properties declared on Callback, and Custom
 * adds triggerTime. Each subclass is marked for Moshi, which finds its Callback_<Name>JsonAdapter
 * class by name, so incoming keys must match the @Json names.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

/**
 * The constructor is protected, so only the nested subclasses can create instances. Because the
 * class is sealed, a when over a Callback can cover all five cases without an else.
 */
sealed class Callback protected constructor(
    @Json(name = "tag")
    val tag: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "tryCount")
    val tryCount: Int,
    @Json(name = "successReport")
    val successReport: Boolean,
    @Json(name = "failureReport")
    val failureReport: Boolean,
) {
    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String, url: String,
        tryCount: Int, successReport: Boolean, failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String, url: String,
        tryCount: Int, successReport: Boolean, failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String, url: String,
        tryCount: Int, successReport: Boolean, failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String, url: String,
        tryCount: Int, successReport: Boolean, failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Custom
    /**
     * The constructor is internal, so only code in this module, such as
     * Callback_CustomJsonAdapter, can build a Custom directly.
     */
    internal constructor(
        tag: String, url: String,
        tryCount: Int, successReport: Boolean, failureReport: Boolean,
        @Json(name = "triggerTime")
        val triggerTime: Spacing,
    ) : Callback(tag, url, tryCount, successReport, failureReport)
}
