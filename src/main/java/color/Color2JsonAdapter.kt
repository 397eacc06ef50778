/*
 * Moshi adapter between Color2 and color text: it reads through Color.parseColor and writes the
 * stored value as eight hex digits.
 */
package color

import android.graphics.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Reads a payload color written as "#RRGGBB" or "#AARRGGBB" and writes it back as "#AARRGGBB". */
class Color2JsonAdapter : JsonAdapter<Color2>() {
    override fun fromJson(reader: JsonReader): Color2 {
        val text = reader.nextString()
        return try {
            Color2(Color.parseColor(text))
        } catch (e: IllegalArgumentException) {
            // Bad text is rethrown as JsonDataException carrying the reader's path, so Moshi can
            // tell where it failed.
            throw JsonDataException("Invalid color " + text + " at " + reader.path, e)
        }
    }

    override fun toJson(writer: JsonWriter, value: Color2?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // Opaque red is written as #FFFF0000, alpha included.
        writer.value(String.format("#%08X", value.value))
    }
}
