/*
 * Reads and writes AnimationConfig as a JSON object with four optional keys, passing each value to
 * an adapter that Moshi supplies at construction. fromJson records in a bit mask which keys it has
 * read. If all four were read, it calls the primary constructor directly. Otherwise it
 * reflectively calls the Kotlin defaults constructor and passes the mask, so that each absent
 * field takes its declared default. toJson always writes all four keys, in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import billboard.EasingType
import billboard.RepeatMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration

class AnimationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AnimationConfig>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, and each index
   * maps to one mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "repeatCount")

  private val repeatModeAdapter: JsonAdapter<RepeatMode> =
      moshi.adapter(RepeatMode::class.java, emptySet(), "repeatMode")

  private val easingTypeAdapter: JsonAdapter<EasingType> =
      moshi.adapter(EasingType::class.java, emptySet(), "interpolator")

  /**
   * Caches the reflectively found defaults constructor, so that only the first partial object pays
   * for the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AnimationConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AnimationConfig"})"

  override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Duration? = null
    // These starting values are placeholders. The reflective call ignores the value of any slot
    // whose mask bit is still set.
    var repeatCount: Int? = 0
    var repeatMode: RepeatMode? = null
    var interpolator: EasingType? = null
    // Bits 0 to 3 start set and are cleared as duration, repeatCount, repeatMode and interpolator
    // are read. A bit that is still set tells the defaults constructor to use that field's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than treated as an absent key, so null
          // never falls back to the default.
          duration = durationAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          repeatCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("repeatCount",
              "repeatCount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("repeatMode",
              "repeatMode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          interpolator = easingTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("interpolator",
              "interpolator", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading all four keys clears the low four bits and leaves 0xfffffff0, so the direct
    // branch runs. If only duration was read, the mask is 0xfffffffe and the reflective branch
    // runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AnimationConfig(
        duration = duration!!,
        repeatCount = repeatCount!!,
        repeatMode = repeatMode!!,
        interpolator = interpolator!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (least preferred option)
      val localConstructor: Constructor<AnimationConfig> = this.constructorRef ?:
          AnimationConfig::class.java.getDeclaredConstructor(Duration::class.java,
              Int::class.javaPrimitiveType, RepeatMode::class.java, EasingType::class.java,
              Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Concurrent first calls may each do the lookup, but they all store the same
              // constructor.
              this.constructorRef = it }
      localConstructor.newInstance(
          duration,
          repeatCount,
          repeatMode,
          interpolator,
          mask0,
          null
      )
    }
  }

  /**
   * Every field is non-null, so after the null check each key is written without any skipping.
   */
  override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("repeatCount")
    intAdapter.toJson(writer, value_.repeatCount)
    writer.name("repeatMode")
    repeatModeAdapter.toJson(writer, value_.repeatMode)
    writer.name("interpolator")
    easingTypeAdapter.toJson(writer, value_.interpolator)
    writer.endObject()
  }
}
