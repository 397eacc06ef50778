/*
 * Reads and writes UserIdResponse as a JSON object with one string field, userId, and uses Moshi's
 * String adapter for the value.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {

    /**
     * selectName returns 0 for "userId" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, and if the userId key repeats, the last
                // value read is kept.
                0 -> userId = this.stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A response without a userId key, such as {} or {"other":1}, throws missingProperty.
        return UserIdResponse(
            userId = userId ?: throw JsonUtil.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
        if (value == null) {
            // A null value is passed to Checks.fail, and nothing is written.
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.apply {
            beginObject()
            writer.name("userId")
            stringAdapter.toJson(writer, value.userId)
            endObject()
        }
    }

    override fun toString(): String = GeneratedNames.build(36, "GeneratedJsonAdapter(UserIdResponse)")
}
