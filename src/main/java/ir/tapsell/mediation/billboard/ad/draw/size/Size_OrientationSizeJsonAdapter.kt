/*
 * Converts Size.OrientationSize to and from a JSON object with width, height, dimensionRatio and
 * padding, each read and written through a Moshi adapter; height shares the width adapter.
 * fromJson records the keys it read in a bit mask, accepts null for every key and skips unknown
 * keys. With all four keys present the primary constructor runs. Otherwise the mask goes to a
 * default constructor, found by reflection and cached, that gives the missing properties their
 * null defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dimension.Dimension
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class Size_OrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size.OrientationSize>() {
    private val options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding")

    /**
     * Also reads and writes height, since both are Dimension values.
     */
    private val widthAdapter = moshi.adapter<Dimension?>(Dimension::class.java, emptySet(), "width")

    private val dimensionRatioAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "dimensionRatio")

    private val paddingAdapter = moshi.adapter<Padding?>(Padding::class.java, emptySet(), "padding")

    @Volatile private var constructorRef: Constructor<Size.OrientationSize>? = null


    override fun fromJson(reader: JsonReader): Size.OrientationSize {
        var width: Dimension? = null
        var height: Dimension? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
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
                    // A JSON null is stored as it is and still clears the bit, so the key counts
                    // as present.
                    width = widthAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    height = widthAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    dimensionRatio = dimensionRatioAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    padding = paddingAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were read.
        if (mask == -16) {
            return Size.OrientationSize(
                width = width, height = height,
                dimensionRatio = dimensionRatio, padding = padding
            )
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults.
        val constructor = constructorRef
            ?: Size.OrientationSize::class.java.getDeclaredConstructor(
                Dimension::class.java, Dimension::class.java, String::class.java,
                Padding::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // With only padding in the JSON the mask is -9; bits 0, 1 and 2 stay set, so width, height
        // and dimensionRatio take their null defaults.
        return constructor
            .newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                mask,
                null
            )
    }

    /**
     * Names all four keys in the same order as options; a null property is handed to its adapter
     * rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        widthAdapter.toJson(writer, value.width)
        writer.name("height")
        widthAdapter.toJson(writer, value.height)
        writer.name("dimensionRatio")
        dimensionRatioAdapter.toJson(writer, value.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value.padding)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("Size.OrientationSize")
        append(')')
    }
}
