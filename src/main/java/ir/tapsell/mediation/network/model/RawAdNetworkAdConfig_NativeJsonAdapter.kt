/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Native values with Moshi. fromJson reads
 * six keys into local variables, and mask0 tracks whether each of the two defaulted fields was
 * seen: nativeVideoOnly uses bit 4 and options uses bit 5. Only when both were read does it call
 * the primary constructor. Otherwise the Kotlin defaults constructor, looked up once by reflection
 * and cached in constructorCache, fills in whichever defaults the mask still asks for. toJson
 * always writes all six keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native
import java.lang.reflect.Constructor
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<Native>() {
  /**
   * Indices 0 to 5 select the when branches in fromJson; nativeVideoOnly is 4 and options is 5,
   * which match their bit numbers in mask0.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "nativeVideoOnly", "options")

  /**
   * Shared with zoneId.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Shared with timeout.
   */
  private val gapTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  /**
   * Uses the primitive boolean adapter, so a JSON null here throws instead of producing null.
   */
  private val nativeVideoOnlyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions.Native> = moshi.adapter(AdOptions.Native::class.java,
      emptySet(), "options")

  /**
   * Threads that race on the first call may each do the lookup, and any of them yields the same
   * constructor.
   */
  @Volatile
  private var constructorCache: Constructor<Native>? = null

  override fun fromJson(reader: JsonReader): Native {
    // Starts with every bit set; reading nativeVideoOnly clears bit 4, reading options clears bit
    // 5, and a bit still set makes the defaults constructor use that parameter's default.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    // This false is only a placeholder; when the key is absent, bit 4 stays set, so the
    // constructor's default is used instead.
    var nativeVideoOnly: Boolean = false
    var options: AdOptions.Native? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A JSON null under a present key throws, and a repeated key keeps the last value.
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)

        1 -> zoneId = adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)

        2 -> gapTime = gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)

        3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)

        4 -> {
          // If both defaulted keys are present, the mask becomes -1 and 0xffffffef and 0xffffffdf,
          // which is 0xffffffcf.
          nativeVideoOnly = nativeVideoOnlyAdapter.fromJson(reader) ?: throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // clear bit 4 of the mask because nativeVideoOnly was read
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          options = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          // clear bit 5 of the mask because options was read
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when both nativeVideoOnly and options were read, which makes options!! safe here;
    // for example, with only nativeVideoOnly read, mask0 is 0xffffffef and control goes to the
    // reflective branch.
    if (mask0 == 0xffffffcf.toInt()) {
      return Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly,
          options = options!!
      )
    } else {


      // Reached when either defaulted key is missing; the bits still set in mask0 tell the
      // constructor which of the two defaults to apply.
      val localConstructor = constructorCache
      val constructor: Constructor<Native>
      if (localConstructor == null) {
        // The lookup expects the six property types in order, then an Int mask, then the marker
        // type; it must track any change to Native's constructor.
        constructor = Native::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Duration::class.java, Duration::class.java,
            Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)!!
        constructorCache = constructor
      } else {
        constructor = localConstructor
      }

      // Values passed for parameters whose bit is set are ignored, and the final null fills the
      // marker.
      return constructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Native?) {
    // Null input is rejected; wrap with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field, including the two defaulted ones, is written, so reading the output back takes
    // the primary-constructor path.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    nativeVideoOnlyAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 49 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')')
    }
}
