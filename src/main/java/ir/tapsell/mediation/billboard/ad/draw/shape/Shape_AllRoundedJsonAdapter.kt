/*
 * Reads and writes Shape.AllRounded as a JSON object with a single "radius" key. fromJson uses a
 * bitmask to record whether radius appeared. If it did, the primary constructor is called. If not,
 * a cached reflective default-argument constructor is used so that the class's own default
 * applies. toJson always writes the radius.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("radius")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "radius")
    @Volatile
    private var constructorCache: Constructor<Shape.AllRounded>? = null
    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        var radius: Int? = 0
        // Every bit starts set, and clearing bit 0 records that radius was read. Example:
        // {"radius":8} leaves 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    radius = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("radius",
                            "radius", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, and a repeated radius key
                    // simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return Shape.AllRounded(
                    radius = radius!!
            )
        } else {
            val localConstructor = constructorCache
            // With {} bit 0 stays set, so the Kotlin default-argument constructor receives mask -1
            // and fills radius with 0. The lookup is stored for later calls.
            val constructor = localConstructor ?: Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            return constructor.newInstance(radius, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')') }
}
