/*
 * Reads and writes Callback.Impression as a JSON object with tag, url, tryCount, successReport and
 * failureReport, via Moshi. fromJson accepts the keys in any order, keeps each in a nullable local
 * and constructs the result once the object is closed, while toJson always emits the five keys in
 * one order. Delegate adapters come from the Moshi passed to the constructor and serve reading and
 * writing alike.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

internal class Callback_ImpressionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Callback.Impression>() {

    /**
     * selectName reports the position of a matched name in this list, and fromJson branches on 0
     * to 4 accordingly, so the order here and those branch numbers must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * Reused for both tag and url; the last argument only names the field in Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "successReport")

    override fun fromJson(reader: JsonReader): Callback.Impression {
        // Nulls here stand for keys not yet seen; if a key repeats, the later value wins.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws unexpectedNull right away; a missing key
                // instead surfaces as missingProperty after the loop.
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("tag", "tag", reader)
                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                2 -> tryCount = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("tryCount", "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is required; for example, input lacking both tag and url reports tag, the
        // first one checked.
        return Callback.Impression(
            tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
            url = url ?: throw JsonUtil.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw JsonUtil.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport
                ?: throw JsonUtil.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport
                ?: throw JsonUtil.missingProperty("failureReport", "failureReport", reader)
        )
    }

    /**
     * Rejects null rather than writing it; the message points callers to nullSafe() for nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value: Callback.Impression?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }

    /**
     * Capacity 41 is 21 + 19 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Callback.Impression").append(')')
    }
}
