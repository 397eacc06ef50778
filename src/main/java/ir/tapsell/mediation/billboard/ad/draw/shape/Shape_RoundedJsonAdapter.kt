/*
 * Reads and writes Shape.Rounded as a JSON object keyed by its four corner radii. fromJson clears
 * one bit of a mask for each corner it reads. When all four appeared it calls the primary
 * constructor. Otherwise it uses a cached reflective default-argument constructor, which lets the
 * class's zero defaults fill the missing corners. toJson emits the fields in declaration order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonWriterHelper
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius",
                    "bottomRightRadius")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "topLeftRadius")
    @Volatile
    private var constructorCache: Constructor<Shape.Rounded>? = null
    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = 0
        var topRightRadius: Int? = 0
        var bottomLeftRadius: Int? = 0
        var bottomRightRadius: Int? = 0
        // Bits 0 to 3 stand for topLeft, topRight, bottomLeft and bottomRight, in option order.
        // All bits start set, and each matching case clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    topLeftRadius = intAdapter.fromJson(reader) ?: throw
                    JsonUtil.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    topRightRadius = intAdapter.fromJson(reader) ?: throw
                    JsonUtil.unexpectedNull("topRightRadius", "topRightRadius", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    bottomLeftRadius = intAdapter.fromJson(reader) ?: throw
                    JsonUtil.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    bottomRightRadius = intAdapter.fromJson(reader) ?: throw
                    JsonUtil.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unrecognised keys are skipped. An explicit null for a known key throws
                    // instead, and a repeated key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared. Example:
        // {"topLeftRadius":4,"bottomRightRadius":2} gives 0xfffffff6, so the else branch runs, and
        // bits 1 and 2 make topRight and bottomLeft take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return Shape.Rounded(
                    topLeftRadius = topLeftRadius!!,
                    topRightRadius = topRightRadius!!,
                    bottomLeftRadius = bottomLeftRadius!!,
                    bottomRightRadius = bottomRightRadius!!
            )
        } else {
            val localConstructor = constructorCache
            // The parameter list is the four radii, then the int mask, then the marker. The
            // volatile cache lets a constructor found by one thread be seen by others.
            val constructor =
                    localConstructor ?: Shape.Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            return constructor.newInstance(topLeftRadius, topRightRadius, bottomLeftRadius,
                    bottomRightRadius, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each helper call is given one corner's value together with the name of the key that
        // follows it. The last corner goes straight to intAdapter.
        writer.name("topLeftRadius")
        JsonWriterHelper.writeField(value.topLeftRadius, intAdapter, writer,"topRightRadius")
        JsonWriterHelper.writeField(value.topRightRadius, intAdapter, writer,"bottomLeftRadius")
        JsonWriterHelper.writeField(value.bottomLeftRadius, intAdapter, writer,"bottomRightRadius")
        intAdapter.toJson(writer, value.bottomRightRadius)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')') }
}
