/*
 * Converts Callback.Closure to and from a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. fromJson fills one nullable local per key while skipping
 * unknown keys. It then requires all five values before constructing the Closure. toJson emits the
 * same five keys in a fixed order. Delegate adapters for String, Int and Boolean are taken once
 * from the given Moshi instance and reused.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class Callback_ClosureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Callback.Closure>() {
    /**
     * selectName maps tag to 0 through failureReport to 4, and any other key to -1. The when
     * branches in fromJson depend on this exact order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * The same string adapter reads and writes both tag and url. The trailing name only labels the
     * lookup.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tryCount")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    /**
     * 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for
     * "Callback.Closure" and 1 for ")".
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("Callback.Closure").append(')') }

    override fun fromJson(reader: JsonReader): Callback.Closure {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites its local, so the last occurrence is the one kept.
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // A present-but-null value fails immediately, whereas a missing key is caught
                    // only after endObject.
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value is skipped as well, whatever its nesting, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run in declaration order, so with several keys missing the error names the
        // first one. For example, an empty object {} fails on tag.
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

        // Every local is known to be non-null at this point, so each one is passed straight to the
        // constructor.
        return Callback.Closure(
            tag = tag,
            url = url,
            tryCount = tryCount,
            successReport = successReport,
            failureReport = failureReport
        )
    }

    override fun toJson(writer: JsonWriter, value_: Callback.Closure?) {
        // A null value throws rather than producing JSON null.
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
        writer.endObject()
    }
}
