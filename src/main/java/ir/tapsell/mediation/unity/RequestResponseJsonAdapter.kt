/*
 * Reads and writes RequestResponse as a JSON object whose two string keys, requestId and adId, are
 * both required. fromJson matches names by index, skips unknown ones and builds the result only
 * after the whole object is read. toJson emits requestId and then adId.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class RequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "adId",
    )

    /**
     * One String adapter serves both fields, because the lookup depends only on the type and the
     * empty qualifier set.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId"
    )

    override fun fromJson(reader: JsonReader): RequestResponse {
        reader.beginObject()
        var requestId: String? = null
        var adId: String? = null

        // If a key appears twice, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    adId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adId", "adId", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Both ids must have been seen; {"requestId":"r"} throws missingProperty for adId.
        return RequestResponse(
            requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
            adId = adId ?: throw JsonUtil.missingProperty("adId", "adId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Output order is always requestId then adId, whatever order the input had.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)

        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestResponse)"
}
