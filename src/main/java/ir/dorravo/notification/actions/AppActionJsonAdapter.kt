/*
 * Maps AppAction to and from an empty JSON object. fromJson walks the input object, discards every
 * member, and then builds the action. toJson writes {}.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AppActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppAction>() {

    /**
     * No names are registered, so selectName always returns -1 and every member goes to the skip
     * branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()



    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): AppAction {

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
            // The action is built only after endObject, so the reader is left just past the
            // closing brace, ready for the caller's next token.
            AppAction(
 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppAction?) {
        // A null value is rejected here, so callers holding a possibly null AppAction must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppAction)"
    }
}
