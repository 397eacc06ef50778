/*
 * Converts AdNetworkAdConfig.Native to and from JSON with six keys, one of which, nativeVideoOnly,
 * may be absent. fromJson gathers values into locals and records in the bitmask mask0 whether
 * nativeVideoOnly was read. If it was, the object is built through the normal constructor. If it
 * was not, the Kotlin defaults constructor is found by reflection, cached in constructorRef and
 * given the mask, so the value declared in the class applies. toJson writes all six keys in a
 * fixed order through adapters obtained from the given Moshi.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * Index 4 in this list is nativeVideoOnly, which ties it both to its when branch and to the mask
   * bit cleared there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val nullableAdNetworkTypeAdapter: JsonAdapter<AdNetwork.AdNetworkType> =
      moshi.adapter(AdNetwork.AdNetworkType::class.java, emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val nullableDurationAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "gapTime")

  /**
   * Adapter for the primitive boolean type, used for nativeVideoOnly when reading and when
   * writing.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "nativeVideoOnly")

  private val nativeAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

  /**
   * 46 characters: a 21-character prefix, a 24-character class name and one parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')')
    }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.AdNetworkType? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    // This false is only a placeholder. When the key is absent it is passed with its mask bit
    // still set, so the constructor ignores it and applies the class default.
    var nativeVideoOnly: Boolean = false
    var options_: AdOptions.Native? = null
    // All 32 bits start set, which tells the defaults constructor to use the default for each
    // parameter; a bit is cleared once its value comes from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> adNetwork =
            nullableAdNetworkTypeAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
                "adNetwork", reader)
        1 -> zoneId =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId", reader)
        2 -> gapTime = nullableDurationAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = nullableDurationAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
            "timeout", reader)
        4 -> {
          nativeVideoOnly = booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // Clears bit 4 (value 16): -1 is 0xffffffff, and ANDing it with 0xffffffef leaves
          // 0xffffffef, which marks the fifth constructor parameter as supplied.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> options_ = nativeAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when nativeVideoOnly was read. For example, an object
    // without that key leaves mask0 at -1 and falls through to the reflective path.
    if (mask0 == 0xffffffef.toInt()) {
      return AdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly,
          options = options_ ?: throw missingProperty("options_", "options", reader)
      )
    }
    // Some defaulted properties were absent: use the synthetic defaults constructor with the mask.
    val localConstructor: Constructor<AdNetworkAdConfig.Native> = this.constructorRef ?:
        AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(AdNetwork.AdNetworkType::class.java,
        String::class.java, Duration::class.java, Duration::class.java, Boolean::class.javaPrimitiveType,
        AdOptions.Native::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored so that later parses skip the getDeclaredConstructor lookup.
        this.constructorRef = it
      }
    // The arguments follow the parameter list given to getDeclaredConstructor: the six values,
    // then mask0, then null for the marker parameter. Required keys are still checked while the
    // arguments are evaluated, so a missing adNetwork, zoneId, gapTime, timeout or options throws
    // before the constructor runs.
    return localConstructor.newInstance(
        adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly,
        options_ ?: throw missingProperty("options_", "options", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
    // Null is refused instead of being written; nullSafe() is the way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    nullableAdNetworkTypeAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    nullableDurationAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    nullableDurationAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    nativeAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
