/*
 * Converts Padding to and from a JSON object with the integer keys left, top, right and bottom,
 * all read through one Int adapter. fromJson records in a bit mask which keys it read, rejects
 * explicit nulls and skips unknown keys. With all four keys present it calls the Padding
 * constructor directly. Otherwise it passes the mask to the Kotlin default constructor, which is
 * found by reflection and cached, so absent sides become 0.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonWriterHelper
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<Padding>() {
    private val options = JsonReader.Options.of("left", "top", "right", "bottom")

    /**
     * One primitive Int adapter serves all four sides.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "left")

    @Volatile private var constructorRef: Constructor<Padding>? = null


    override fun fromJson(reader: JsonReader): Padding {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        // Each bit cleared here marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val parsed = intAdapter.fromJson(reader)
                    // A JSON null is an error here, not a fallback to the default 0.
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("left", "left", reader)
                    }

                    left = parsed
                    mask = mask and 1.inv()
                }

                1 -> {
                    val parsed = intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("top", "top", reader)
                    }

                    top = parsed
                    mask = mask and 2.inv()
                }

                2 -> {
                    val parsed = intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("right", "right", reader)
                    }

                    right = parsed
                    mask = mask and 4.inv()
                }

                3 -> {
                    val parsed = intAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("bottom", "bottom", reader)
                    }

                    bottom = parsed
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so every side was read; JSON with only top leaves
        // the mask at -3, and left, right and bottom fall back to 0.
        if (mask == -16) {
            return Padding(
                left = left, top = top, right = right, bottom = bottom
            )
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults.
        val constructor = constructorRef ?: Padding::class.java
            .getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The mask and a null marker fill the last two parameters of the default constructor,
        // which uses each set bit to choose a default.
        return constructor.newInstance(
            left,
            top,
            right,
            bottom,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Padding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        // Each writeField call receives the key that comes next (top, right, bottom, in order),
        // and bottom's value is written directly before the object closes, so these lines must
        // stay in this order.
        JsonWriterHelper.writeField(value.left, intAdapter, writer, "top")
        JsonWriterHelper.writeField(value.top, intAdapter, writer, "right")
        JsonWriterHelper.writeField(value.right, intAdapter, writer, "bottom")
        intAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Padding")
        append(')')
    }
}
