/*
 * Converts Animation.Rotation to and from JSON with the keys values, pivotX, pivotY and config.
 * values and config are required, while either pivot may be omitted, so fromJson tracks in a mask
 * which pivots were read. When both pivots were read, it calls the constructor directly. Otherwise
 * it reflectively invokes the Kotlin defaults constructor with the mask, so each omitted pivot
 * takes its declared 0.5. toJson writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Types as TypeUtil

class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
      "config")

  private val nullableListOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(TypeUtil.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  /**
   * One primitive float adapter serves both pivots, so a JSON null for either pivot is rejected.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "pivotX")

  private val animationConfigAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  /**
   * Holds the defaults constructor after its first lookup, so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Animation.Rotation>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Animation.Rotation"})"

  override fun fromJson(reader: JsonReader): Animation.Rotation {
    var values: List<Float>? = null
    // 0f is only a placeholder. If a pivot is absent, its mask bit stays set and the constructor
    // substitutes 0.5 instead.
    var pivotX: Float = 0f
    var pivotY: Float = 0f
    var config: AnimationConfig? = null
    // Only bits 1 and 2, for pivotX and pivotY, are ever cleared. Bits 0 and 3 belong to values
    // and config, which have no default, so those bits stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values = nullableListOfFloatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("values",
            "values", reader)
        1 -> {
          pivotX = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pivotX", "pivotX",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pivotY = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pivotY", "pivotY",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> config = animationConfigAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both pivots clears bits 1 and 2, giving 0xfffffff9, so the direct branch
    // runs. If only pivotX was read, the mask is 0xfffffffd and the reflective branch runs.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Animation.Rotation(
          values = values ?: throw JsonUtil.missingProperty("values", "values", reader),
          pivotX = pivotX,
          pivotY = pivotY,
          config = config ?: throw JsonUtil.missingProperty("config", "config", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (least preferred option)
      val localConstructor: Constructor<Animation.Rotation> = this.constructorRef ?:
          Animation.Rotation::class.java.getDeclaredConstructor(List::class.java,
              Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
              AnimationConfig::class.java, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The required fields are checked on this path as well, so a missing values or config throws
      // before the reflective call is made.
      localConstructor.newInstance(
          values ?: throw JsonUtil.missingProperty("values", "values", reader),
          pivotX,
          pivotY,
          config ?: throw JsonUtil.missingProperty("config", "config", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Both pivots are always written, including values equal to their defaults, so a round trip
   * returns the same four keys.
   */
  override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    nullableListOfFloatAdapter.toJson(writer, value_.values)
    writer.name("pivotX")
    floatAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    floatAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    animationConfigAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
