/*
 * Maps CafeBazaarRateAction to and from an empty JSON object. fromJson consumes and discards every
 * member of the input and builds the action with its no-argument constructor. toJson always writes
 * {}.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CafeBazaarRateActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CafeBazaarRateAction>() {

    /**
     * With this empty list, selectName returns -1 for every key, so no key is ever read into the
     * action.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()



    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): CafeBazaarRateAction {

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
            // Input content is dropped: {"x":1} and {} both produce the same freshly constructed
            // action.
            CafeBazaarRateAction(
 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CafeBazaarRateAction?) {
        // Nulls are refused here; wrap the adapter with nullSafe() where a null action may be
        // serialised.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CafeBazaarRateAction)"
    }
}
