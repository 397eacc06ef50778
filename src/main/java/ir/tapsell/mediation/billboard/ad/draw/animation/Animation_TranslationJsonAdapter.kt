/*
 * Converts Animation.Translation to and from a JSON object with keys valuesOfX, valuesOfY and
 * config, using one list adapter and one config adapter obtained from Moshi. All three properties
 * are required, so unlike the Scale adapter there is no default mask and no reflective
 * constructor. fromJson fills locals while scanning the object and calls the constructor once the
 * object ends.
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

class Animation_TranslationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Animation.Translation>() {

    /**
     * The index of each key maps to the when branches 0 to 2 in fromJson, so the order must stay
     * in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "config")

    /**
     * Used for both coordinate lists; the last argument only labels errors.
     */
    private val listAdapter: JsonAdapter<List<Float>> = moshi.adapter(AppUtils
            .newParameterizedType(MutableList::class.java, Float::class.javaObjectType), EmptyAnnotations, "valuesOfX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter(AnimationConfig::class.java, EmptyAnnotations, "config")

    override fun toJson(writer: JsonWriter, value_: Animation.Translation?) {
        // A null value is not written; after Checks.fail the method returns with the writer
        // untouched.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key not in options is skipped
            // along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    valuesOfX = listAdapter.fromJson(reader)
                    // A JSON null throws unexpectedNull immediately. A key that never appears
                    // instead throws missingProperty when the constructor arguments are evaluated.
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
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw JsonUtil.unexpectedNull("config", "config", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several keys are missing the error names
        // valuesOfX first, then valuesOfY, then config.
        return Animation.Translation(
                valuesOfX = valuesOfX ?: throw JsonUtil.missingProperty("valuesOfX",
                        "valuesOfX", reader),
                valuesOfY = valuesOfY ?: throw JsonUtil.missingProperty("valuesOfY",
                        "valuesOfY", reader),
                config = config ?: throw JsonUtil.missingProperty("config", "config", reader)
        )
    }

    /**
     * Delegates to AppServices.lookupText with a number and the adapter's description string.
     */
    override fun toString(): String = AppServices.lookupText(43, "GeneratedJsonAdapter(Animation.Translation)")
}
