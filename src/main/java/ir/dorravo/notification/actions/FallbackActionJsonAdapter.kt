/*
 * Moshi adapter for FallbackAction. Reading consumes the whole JSON object and returns a new
 * instance whatever it holds, and writing emits an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FallbackActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FallbackAction>() {

    /**
     * With no names, selectName always returns -1, so every member takes the skip branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): FallbackAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No member affects the result: an empty object and one with any members give the same
        // action.
        return FallbackAction()
    }

    override fun toJson(writer: JsonWriter, fallbackAction: FallbackAction?) {
        fallbackAction ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of GeneratedJsonAdapter(FallbackAction).
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("FallbackAction").append(')')
        }
    }
}
