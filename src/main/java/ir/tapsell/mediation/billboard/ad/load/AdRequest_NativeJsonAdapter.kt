/*
 * Maps AdRequest$Native to and from a JSON object holding only zoneId, and delegates the string to
 * an adapter from the given Moshi. Parsing accepts the key anywhere, ignores unknown keys and
 * constructs the request only after endObject. Writing a non-null value produces exactly one
 * zoneId field.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as Errors
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringBuilders

class AdRequest_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<`AdRequest$Native`>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun toString(): String =
        StringBuilders.build(38, "GeneratedJsonAdapter(AdRequest.Native)")

    override fun fromJson(reader: JsonReader): `AdRequest$Native` {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A zoneId of JSON null throws unexpectedNull immediately. A repeated zoneId key
                // overwrites the earlier value.
                0 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader
                )

                -1 -> {
                    // Unmatched keys are dropped along with their values, so {"zoneId":"z","x":1}
                    // parses to zoneId "z".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the object ends, so a missing zoneId is reported by missingProperty
        // rather than reaching the constructor as null.
        return `AdRequest$Native`(zoneId = zoneId ?: throw JsonUtil.missingProperty(
            "zoneId", "zoneId",
            reader
        )
        )
    }

    override fun toJson(writer: JsonWriter, value: `AdRequest$Native`?) {
        // For null, Errors.fail is called and the writer is left untouched.
        if (value == null) {
            Errors.fail(
                "value_ was null! " + "Wrap in .nullSafe() to write nullable values."
            )
            return
        }
        writer.beginObject()
        writer.name("zoneId")
        nullableStringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }
}
