/*
 * Reads and writes FailedRequestResponse as a JSON object whose two string keys, requestId and
 * message, are both required. fromJson matches names by index, skips unknown ones and builds the
 * result only after the whole object is read. toJson emits requestId and then message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class FailedRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedRequestResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "message",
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

    override fun fromJson(reader: JsonReader): FailedRequestResponse {
        reader.beginObject()
        var requestId: String? = null
        var message: String? = null

        // Key order in the input does not matter: {"message":"m","requestId":"r"} yields requestId
        // r and message m.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("message", "message", reader)
                }
                -1 -> {
                    // Skipping the name and its value leaves the reader at the next name, ready
                    // for hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Missing keys are reported here, after endObject, by their JSON name.
        return FailedRequestResponse(
            requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
            message = message ?: throw JsonUtil.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: FailedRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FailedRequestResponse)"
}
