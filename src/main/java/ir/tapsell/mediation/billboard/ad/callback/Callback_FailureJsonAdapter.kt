/*
 * Converts Callback.Failure values to and from JSON objects with the keys tag, url, tryCount,
 * successReport and failureReport, using Moshi. fromJson gathers values into nullable locals in
 * any key order and builds the object only after the closing brace, while toJson writes all five
 * keys in a fixed order. The delegate adapters are fetched once from the given Moshi and are
 * shared by both directions.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

internal class Callback_FailureJsonAdapter(moshi: Moshi) :
    JsonAdapter<Callback.Failure>() {

    /**
     * The position of each name is the index selectName returns, and the branches in fromJson
     * match on those indices, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * One String adapter serves both tag and url; the name passed in only labels the field in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "successReport")

    override fun fromJson(reader: JsonReader): Callback.Failure {
        // A local that is still null after the loop means its key never appeared; a key seen twice
        // keeps its last value.
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here at once, whereas an
                // absent key is only reported after the object ends.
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
        // All five properties are required, and the first one still null in this order names the
        // error; for example, an object with every key except failureReport throws missingProperty
        // for failureReport.
        return Callback.Failure(
            tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
            url = url ?: throw JsonUtil.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw JsonUtil.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport
                ?: throw JsonUtil.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport
                ?: throw JsonUtil.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Failure?) {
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
     * Capacity 38 is 21 + 16 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Callback.Failure").append(')')
    }
}
