/*
 * Maps DismissAction to and from an empty JSON object. fromJson skips every member of the input
 * object and then builds the action. toJson writes {}.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DismissActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DismissAction>() {

    /**
     * No names are registered, so selectName returns -1 for every key and each one is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()



    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): DismissAction {

        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // The action is created only after endObject has consumed the closing brace.
            DismissAction(
 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DismissAction?) {
        // A null value throws rather than being written, so wrap this adapter with nullSafe()
        // where nulls can occur.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DismissAction)"
    }
}
