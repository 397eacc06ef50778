/*
 * Converts MediaSize.MediaOrientationSize to and from a JSON object with the keys width, height,
 * dimensionRatio, padding and resizeMode, passing each value to a Moshi adapter built once in the
 * constructor. fromJson accepts the keys in any order, clears one mask bit for each key it reads
 * and skips unknown keys together with their values. When all five keys were read it calls the
 * primary constructor. Otherwise it passes the mask to a constructor found by reflection, so the
 * class's declared defaults fill the absent properties. toJson names all five keys in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import billboard.ImageScaleMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dimension.Dimension
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class MediaSize_MediaOrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize.MediaOrientationSize>() {
    /**
     * The order of these keys fixes the index selectName returns: 0 width, 1 height, 2
     * dimensionRatio, 3 padding, 4 resizeMode; each index also selects mask bit 1 shl index.
     */
    private val options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding", "resizeMode")

    /**
     * Serves both width and height, since both are Dimension values.
     */
    private val widthAdapter = moshi.adapter<Dimension?>(Dimension::class.java, emptySet(), "width")

    private val dimensionRatioAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "dimensionRatio")

    private val paddingAdapter = moshi.adapter<Padding?>(Padding::class.java, emptySet(), "padding")

    private val scaleTypeAdapter = moshi.adapter<ImageScaleMode>(ImageScaleMode::class.java, emptySet(), "resizeMode")

    @Volatile private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null


    override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
        var width: Dimension? = null
        var height: Dimension? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        var resizeMode: ImageScaleMode? = null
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

                4 -> {
                    resizeMode = scaleTypeAdapter.fromJson(reader)
                    // An explicit null for resizeMode is rejected, whereas the other four keys
                    // accept null.
                    if (resizeMode == null) {
                        throw JsonUtil.unexpectedNull("resizeMode", "resizeMode", reader)
                    }

                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every key was present; JSON with only width
        // and resizeMode leaves the mask at -18 and takes the reflective path.
        if (mask == -32) {
            return MediaSize.MediaOrientationSize(
                width = width, height = height, dimensionRatio = dimensionRatio,
                padding = padding, scaleType = resizeMode!!
            )
        }

        // Some properties were missing: use the synthetic constructor that applies the defaults.
        val constructor = constructorRef
            ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
                Dimension::class.java, Dimension::class.java, String::class.java,
                Padding::class.java, ImageScaleMode::class.java, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Each bit still set in the mask tells the Kotlin default constructor to use that
        // parameter's declared default; the trailing null fills the marker parameter.
        return constructor
            .newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                resizeMode,
                mask,
                null
            )
    }

    override fun toJson(writer: JsonWriter, value: MediaSize.MediaOrientationSize?) {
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
        writer.name("resizeMode")
        // The resizeMode key carries the scaleType property, matching the key fromJson reads it
        // from.
        scaleTypeAdapter.toJson(writer, value.scaleType)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("MediaSize.MediaOrientationSize")
        append(')')
    }
}
