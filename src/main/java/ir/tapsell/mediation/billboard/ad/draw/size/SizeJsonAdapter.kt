/*
 * Converts Size to and from a JSON object holding portrait and landscape, both parsed and written
 * by one OrientationSize adapter. fromJson clears a mask bit for each key it reads, rejects
 * explicit nulls and skips unknown keys. If both keys appear it calls the primary constructor.
 * Otherwise a default constructor, found by reflection and cached, receives the mask and
 * substitutes OrientationSize() for the missing side.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size>() {
    private val options = JsonReader.Options.of("portrait", "landscape")

    /**
     * Shared by both keys, since each holds an OrientationSize.
     */
    private val orientationSizeAdapter =
        moshi.adapter<Size.OrientationSize>(Size.OrientationSize::class.java, emptySet(), "portrait")

    @Volatile
    private var constructorRef: Constructor<Size>? = null


    override fun fromJson(reader: JsonReader): Size {
        var portrait: Size.OrientationSize? = null
        var landscape: Size.OrientationSize? = null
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
                    val parsed = orientationSizeAdapter.fromJson(reader)
                    // An explicit null is rejected here, unlike a missing key, which falls back to
                    // the default.
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("portrait", "portrait", reader)
                    }

                    portrait = parsed
                    mask = mask and 1.inv()
                }

                1 -> {
                    val parsed = orientationSizeAdapter.fromJson(reader)
                    if (parsed == null) {
                        throw JsonUtil.unexpectedNull("landscape", "landscape", reader)
                    }

                    landscape = parsed
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared, so both locals hold non-null values and the !!
        // cannot fail.
        if (mask == -4) {
            return Size(portrait = portrait!!, landscape = landscape!!)
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults.
        val constructor = constructorRef ?: Size::class.java.getDeclaredConstructor(
            Size.OrientationSize::class.java,
            Size.OrientationSize::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // For JSON with only portrait the mask is -2; bit 1 stays set, so landscape becomes
        // OrientationSize().
        return constructor.newInstance(
            portrait,
            landscape,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Size?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationSizeAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationSizeAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Size")
        append(')')
    }
}
