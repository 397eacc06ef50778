/*
 * Converts Animation.Fade to and from a JSON object with the keys values and config. Neither key
 * has a default. fromJson throws if either value is an explicit null while reading, or if either
 * key is still unset when the object ends. Unknown keys are skipped. Parsing of the nested config
 * is handed to the AnimationConfig adapter that Moshi returns.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Types as TypeUtil

class Animation_FadeJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Fade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

  private val nullableListOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(TypeUtil.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  private val animationConfigAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  override fun toString(): String = "GeneratedJsonAdapter(${"Animation.Fade"})"

  override fun fromJson(reader: JsonReader): Animation.Fade {
    var values_: List<Float>? = null
    var config: AnimationConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> values_  = nullableListOfFloatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("values",
            "values", reader)
        1 -> config = animationConfigAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field has a default, so no mask or reflection is needed. The missing-property checks run
    // only after endObject has consumed the whole object.
    return Animation.Fade(
        values = values_ ?: throw JsonUtil.missingProperty("values", "values", reader),
        config = config ?: throw JsonUtil.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Animation.Fade?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    nullableListOfFloatAdapter.toJson(writer, value_.values)
    writer.name("config")
    animationConfigAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
