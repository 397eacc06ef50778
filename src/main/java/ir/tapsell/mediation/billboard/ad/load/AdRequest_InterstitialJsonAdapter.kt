/*
 * Reads and writes AdRequest$Interstitial as a JSON object whose only known key is zoneId, using a
 * String adapter taken from the supplied Moshi. fromJson scans every key, keeps zoneId, skips the
 * rest, and builds the request once the object is closed. toJson emits one zoneId entry for a
 * non-null value.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as Errors
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringBuilders

class AdRequest_InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<`AdRequest$Interstitial`>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun toString(): String =
        StringBuilders.build(44, "GeneratedJsonAdapter(AdRequest.Interstitial)")

    override fun fromJson(reader: JsonReader): `AdRequest$Interstitial` {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns 0 for zoneId, the only option. An explicit JSON null there
                // throws unexpectedNull instead of leaving zoneId unset.
                0 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader
                )

                -1 -> {
                    // Any other key yields -1. Its name and value are consumed so the loop can
                    // move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking zoneId, such as {}, fails here with missingProperty.
        return `AdRequest$Interstitial`(zoneId = zoneId ?: throw JsonUtil.missingProperty(
            "zoneId", "zoneId",
            reader
        )
        )
    }

    override fun toJson(writer: JsonWriter, value: `AdRequest$Interstitial`?) {
        // A null value reaches Errors.fail and no JSON is emitted.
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
