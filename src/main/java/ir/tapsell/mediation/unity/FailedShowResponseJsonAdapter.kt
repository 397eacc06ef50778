/*
 * Reads and writes FailedShowResponse as a JSON object whose two string keys, adId and message,
 * are both required. fromJson matches names by index, skips unknown ones and builds the result
 * only after the whole object is read. toJson emits adId and then message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class FailedShowResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedShowResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "adId",
        "message",
    )

    /**
     * One String adapter serves both fields, because the lookup depends only on the type and the
     * empty qualifier set.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adId"
    )

    override fun fromJson(reader: JsonReader): FailedShowResponse {
        reader.beginObject()
        var adId: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for adId throws at once through unexpectedNull instead of
                    // waiting for the missing-key check.
                    adId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adId", "adId", reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("message", "message", reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values; e.g. "code" in
                    // {"adId":"a","code":3,"message":"m"} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return FailedShowResponse(
            adId = adId ?: throw JsonUtil.missingProperty("adId", "adId", reader),
            message = message ?: throw JsonUtil.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: FailedShowResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FailedShowResponse)"
}
