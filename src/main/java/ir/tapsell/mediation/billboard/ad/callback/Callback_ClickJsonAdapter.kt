/*
 * Converts Callback.Click to and from a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. fromJson reads each key into a nullable local and skips unknown
 * keys. It builds the Click only when all five keys were present and non-null. toJson writes the
 * five keys back in one fixed order. The three delegate adapters come from the Moshi instance
 * passed in and are reused on every call.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class Callback_ClickJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Callback.Click>() {

    /**
     * Index order matters: selectName returns 0 for tag through 4 for failureReport, and -1 for an
     * unknown key, matching the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * This adapter is shared by tag and url. The trailing name only labels this adapter lookup.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tryCount")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    /**
     * The capacity of 36 is the exact result length: 21 for "GeneratedJsonAdapter(", 14 for
     * "Callback.Click" and 1 for ")".
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("Callback.Click").append(')') }

    override fun fromJson(reader: JsonReader): Callback.Click {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins, because each
            // branch just reassigns its local.
            when (reader.selectName(options)) {
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, so {"tag":null} fails here. This
                    // is a different error from a key that is simply absent.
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
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys are detected only after the whole object is read. For example,
        // {"tag":"a","url":"b"} gets past the tag and url checks and fails at tryCount.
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
            throw JsonUtil.missingProperty("successReport", "successReport",
                reader)
        }
        if (failureReport == null) {
            throw JsonUtil.missingProperty("failureReport", "failureReport",
                reader)
        }

        // Every local has been checked for null above, so smart casts let each one pass as a
        // non-null constructor argument.
        return Callback.Click(
            tag = tag,
            url = url,
            tryCount = tryCount,
            successReport = successReport,
            failureReport = failureReport
        )
    }

    override fun toJson(writer: JsonWriter, value_: Callback.Click?) {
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
        writer.endObject()
    }
}
