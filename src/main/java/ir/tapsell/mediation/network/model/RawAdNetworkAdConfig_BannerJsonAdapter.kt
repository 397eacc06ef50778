/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Banner values with Moshi. fromJson
 * gathers adNetwork, zoneId, gapTime, timeout and options into local variables and uses mask0 to
 * track whether options appeared. When it did, the primary constructor is called directly. When it
 * did not, the Kotlin defaults constructor is looked up once by reflection, cached in
 * constructorCache, and left to fill in Banner's default. toJson emits every field, writing kind
 * under the "options" key.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Banner
import java.lang.reflect.Constructor
import app.advertising.Duration
import lc.AdOptionsSpec
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
  /**
   * The position of each name is the number selectName returns, and the when in fromJson depends
   * on it; an unknown key yields -1.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  /**
   * Reused for zoneId.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Reused for timeout.
   */
  private val gapTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptionsSpec> = moshi.adapter(AdOptionsSpec::class.java,
      emptySet(), "options")

  /**
   * Reads go through a local copy, so a racing first call can at worst repeat the same reflective
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<Banner>? = null

  override fun fromJson(reader: JsonReader): Banner {
    // Starts as all ones; only bit 4, standing for options, is ever cleared, and any set bit tells
    // the defaults constructor to use that parameter's default.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptionsSpec? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // An explicit JSON null throws at once; if a key appears twice, the later value wins.
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)

        1 -> zoneId = adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)

        2 -> gapTime = gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)

        3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)

        4 -> {
          options = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          // clear bit 4 of the mask because options was read
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With options read, mask0 is -1 and 0xffffffef, which equals the constant; that is why
    // options!! is safe, while the four required fields still throw when missing.
    if (mask0 == 0xffffffef.toInt()) {
      return Banner(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          kind = options!!
      )
    } else {


      // This branch runs only when options was missing, so mask0 is still -1 and bit 4 asks for
      // options' default.
      val localConstructor = constructorCache
      val constructor: Constructor<Banner>
      if (localConstructor == null) {
        // The parameter types are the five properties in order, then the Int mask, then the marker
        // type; they must follow Banner's constructor exactly.
        constructor = Banner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Duration::class.java, Duration::class.java, AdOptionsSpec::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)!!
        constructorCache = constructor
      } else {
        constructor = localConstructor
      }

      // The null for options is ignored because bit 4 is set, and the final null fills the marker
      // parameter.
      return constructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Banner?) {
    // Null input is rejected; wrapping with nullSafe() lets null be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The fixed key order matches nameOptions, and all five keys are always written.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }

  /**
   * 49 is just the builder's initial capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')')
    }
}
