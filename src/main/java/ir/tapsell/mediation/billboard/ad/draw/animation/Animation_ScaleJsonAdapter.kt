/*
 * Converts Animation.Scale to and from a JSON object with keys valuesOfX, valuesOfY, pivotX,
 * pivotY and config, handing each value to a nested adapter taken from the Moshi instance at
 * construction. Writing always emits the five keys in that fixed order. Reading collects the
 * fields into locals and records in a bit mask which of the two pivot fields appeared. It then
 * builds the object through the normal constructor when both pivots are present, and otherwise
 * through Kotlin's synthetic defaults constructor, which is found by reflection and cached in a
 * field shared across calls.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util.NO_ANNOTATIONS as EmptyAnnotations
import app.dispatch4.Checks
import app.util2.AppUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class Animation_ScaleJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Animation.Scale>() {

    /**
     * selectName returns the index of the matched key in this list, so the when branches 0 to 4 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "pivotX", "pivotY",
            "config")

    /**
     * One list adapter serves both valuesOfX and valuesOfY; the last argument only names the field
     * in Moshi's error messages.
     */
    private val listAdapter: JsonAdapter<List<Float>> = moshi.adapter(AppUtils
            .newParameterizedType(MutableList::class.java, Float::class.javaObjectType), EmptyAnnotations, "valuesOfX")

    /**
     * Shared by pivotX and pivotY.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, EmptyAnnotations,
            "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter(AnimationConfig::class.java, EmptyAnnotations, "config")

    @Volatile
    private var cachedConstructor: Constructor<Animation.Scale>? = null

    override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
        // A null value is not written; after Checks.fail the method returns without touching the
        // writer.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        // The pivots start at 0.0f only so the locals are non-null; when a pivot key is absent,
        // its mask bit stays set and the synthetic constructor uses the class default instead of
        // this value.
        var pivotX: Float? = 0.0f
        var pivotY: Float? = 0.0f
        var config: AnimationConfig? = null
        // All bits set means "use the default" for every parameter. Reading pivotX clears bit 2
        // and reading pivotY clears bit 3, matching their positions among the constructor
        // parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    valuesOfX = listAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once. An absent key is reported
                    // separately, by missingProperty after the loop. A repeated key simply
                    // overwrites the earlier value.
                    if (valuesOfX == null) {
                        throw JsonUtil.unexpectedNull("valuesOfX", "valuesOfX", reader)
                    }
                }
                1 -> {
                    valuesOfY = listAdapter.fromJson(reader)
                    if (valuesOfY == null) {
                        throw JsonUtil.unexpectedNull("valuesOfY", "valuesOfY", reader)
                    }
                }
                2 -> {
                    pivotX = floatAdapter.fromJson(reader)
                    if (pivotX == null) {
                        throw JsonUtil.unexpectedNull("pivotX", "pivotX", reader)
                    }
                    // Example: with only pivotX present, the mask goes from 0xffffffff to
                    // 0xfffffffb.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader)
                    if (pivotY == null) {
                        throw JsonUtil.unexpectedNull("pivotY", "pivotY", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw JsonUtil.unexpectedNull("config", "config", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so this branch runs only when both pivots
        // were read. The !! cannot fail here, because a null pivot would already have thrown in
        // the loop.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Animation.Scale(
                    valuesOfX = valuesOfX ?: throw JsonUtil.missingProperty("valuesOfX",
                            "valuesOfX", reader),
                    valuesOfY = valuesOfY ?: throw JsonUtil.missingProperty("valuesOfY",
                            "valuesOfY", reader),
                    pivotX = pivotX!!,
                    pivotY = pivotY!!,
                    config = config ?: throw JsonUtil.missingProperty("config", "config",
                            reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor ?: Animation.Scale::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Float::class.java, Float::class.java,
                    AnimationConfig::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // Example: if pivotY is missing, the mask stays 0xfffffff7, so bit 3 makes the
            // constructor use pivotY's default while pivotX keeps the parsed value. The trailing
            // null fills the marker parameter. Missing lists or a missing config still throw
            // before the call.
            return localConstructor.newInstance(
                    valuesOfX ?: throw JsonUtil.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY ?: throw JsonUtil.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX, pivotY,
                    config ?: throw JsonUtil.missingProperty("config", "config", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * Delegates to AppServices.lookupText, passing a number and the adapter's description string.
     */
    override fun toString(): String = AppServices.lookupText(37, "GeneratedJsonAdapter(Animation.Scale)")
}
