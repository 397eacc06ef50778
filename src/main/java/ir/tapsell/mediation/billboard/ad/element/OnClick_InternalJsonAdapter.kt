/*
 * Reads and writes OnClick.Internal as a JSON object with one required field, "action", whose
 * value goes through Moshi's adapter for the InternalAction enum. fromJson skips unknown keys,
 * rejects an explicit null and throws when the field is absent, and toJson writes the single field
 * back. The parsed value drives ElementClickHandler, which acts only on DISMISS and MUTE.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util as JsonUtil

class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.Internal>() {
    /**
     * This adapter from Moshi decides how enum constants map to JSON strings and what an unknown
     * string does; this class does not.
     */
    private val actionAdapter = moshi.adapter<OnClick.Internal.InternalAction>(OnClick.Internal.InternalAction::class.java, emptySet(), "action")

    private val options = JsonReader.Options.of("action")

    override fun toString(): String {
        val text = AppServices.lookupText(38, "GeneratedJsonAdapter(OnClick.Internal)")
        return text
    }

    override fun fromJson(reader: JsonReader): OnClick.Internal? {
        reader.beginObject()
        var action: OnClick.Internal.InternalAction? = null
        while (reader.hasNext()) {
            // Any match is "action"; a repeated key keeps the last value.
            val selection = reader.selectName(options)
            if (selection != -1) {
                val fromJson = actionAdapter.fromJson(reader)
                if (fromJson == null) {
                    val exception = JsonUtil.unexpectedNull("action", "action", reader)
                    throw exception
                }
                action = fromJson
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }

        reader.endObject()
        val actionValue: OnClick.Internal.InternalAction
        // A missing action fails here instead of falling back to a default constant, so {} never
        // yields an OnClick.Internal.
        if (action == null) {
            val exception = JsonUtil.missingProperty("action", "action", reader)
            throw exception
        } else {
            actionValue = action
            val instance = OnClick.Internal(actionValue)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
        // As in the other adapters, null input throws; nullable values need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("action")
            actionAdapter.toJson(writer, value.action)
            writer.endObject()
            return
        }
    }
}
