/*
 * Converts Callback.Custom to and from a JSON object holding the five shared callback keys plus
 * triggerTime. fromJson gathers each key into a nullable local and ignores unknown keys. It builds
 * the Custom through its internal constructor only when all six values are present and non-null.
 * toJson writes the six keys in a fixed order. The triggerTime value is read and written by
 * whatever adapter the given Moshi instance supplies for that type.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

class Callback_CustomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Callback.Custom>() {

    /**
     * The six names map to indices 0 to 5, with triggerTime last at 5. Any other key yields -1.
     * The when branches in fromJson follow this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport", "triggerTime")

    /**
     * This adapter is used for both tag and url. The trailing name only labels the lookup.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tryCount")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    /**
     * The JSON shape of triggerTime is decided entirely by this delegate, which Moshi resolves for
     * the aliased type.
     */
    val triggerTimeAdapter: JsonAdapter<Spacing> =
        moshi.adapter(Spacing::class.java, emptySet(), "triggerTime")

    /**
     * 37 equals the result's length: 21 for "GeneratedJsonAdapter(", 15 for "Callback.Custom" and
     * 1 for ")".
     */
    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("Callback.Custom").append(')') }

    override fun fromJson(reader: JsonReader): Callback.Custom {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        var triggerTime: Spacing? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys reassign the same local, so the last value read wins.
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // Explicit nulls fail here with unexpectedNull. Keys that never appear fall
                    // through to the missingProperty checks after endObject.
                    if (tag == null) {
                        throw JsonUtil.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonUtil.unexpectedNull("url", "url", reader)
                    }
                }
                2 -> {
                    tryCount = intAdapter.fromJson(reader)
                    if (tryCount == null) {
                        throw JsonUtil.unexpectedNull("tryCount", "tryCount", reader)
                    }
                }
                3 -> {
                    successReport = booleanAdapter.fromJson(reader)
                    if (successReport == null) {
                        throw JsonUtil.unexpectedNull("successReport", "successReport", reader)
                    }
                }
                4 -> {
                    failureReport = booleanAdapter.fromJson(reader)
                    if (failureReport == null) {
                        throw JsonUtil.unexpectedNull("failureReport", "failureReport", reader)
                    }
                }
                5 -> {
                    // Parsing is handed to the delegate. A null it returns, such as for
                    // "triggerTime":null, is rejected just below.
                    triggerTime = triggerTimeAdapter.fromJson(reader)
                    if (triggerTime == null) {
                        throw JsonUtil.unexpectedNull("triggerTime", "triggerTime",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's whole value is skipped, so nested objects under unknown
                    // keys do not disturb parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, with triggerTime last. For example, an
        // object holding only the five shared keys gets through every earlier check and fails on
        // triggerTime.
        if (tag == null) {
            throw JsonUtil.missingProperty("tag", "tag", reader)
        }
        if (url == null) {
            throw JsonUtil.missingProperty("url", "url", reader)
        }
        if (tryCount == null) {
            throw JsonUtil.missingProperty("tryCount", "tryCount", reader)
        }
        if (successReport == null) {
            throw JsonUtil.missingProperty("successReport", "successReport", reader)
        }
        if (failureReport == null) {
            throw JsonUtil.missingProperty("failureReport", "failureReport", reader)
        }
        if (triggerTime == null) {
            throw JsonUtil.missingProperty("triggerTime", "triggerTime", reader)
        }

        // The internal constructor is reachable because this adapter is in the same module. The
        // smart-cast locals are all non-null here.
        return Callback.Custom(
            tag = tag,
            url = url,
            tryCount = tryCount,
            successReport = successReport,
            failureReport = failureReport,
            triggerTime = triggerTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: Callback.Custom?) {
        // A null value is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value_.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value_.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value_.failureReport)
        writer.name("triggerTime")
        // triggerTime is written last, using the same delegate that parsed it, so a value written
        // here can be read back by fromJson.
        triggerTimeAdapter.toJson(writer, value_.triggerTime)
        writer.endObject()
    }
}
