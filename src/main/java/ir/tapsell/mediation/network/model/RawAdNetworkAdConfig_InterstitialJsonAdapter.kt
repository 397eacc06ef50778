/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Interstitial values with Moshi. fromJson
 * matches each key against nameOptions, stores the decoded value in a local variable, and marks in
 * mask0 whether options was seen. If it was seen, the primary constructor builds the result;
 * otherwise the Kotlin defaults constructor, fetched by reflection once and held in
 * constructorCache, supplies Interstitial's default for it. toJson writes the same five keys,
 * taking the "options" value from the kind property.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Interstitial
import java.lang.reflect.Constructor
import app.advertising.Duration
import lc.AdOptionsSpec
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<Interstitial>() {
  /**
   * Indices 0 to 4 correspond to the when branches in fromJson, so reordering these names changes
   * which field each key fills.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  /**
   * Also decodes and writes zoneId.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Also decodes and writes timeout.
   */
  private val gapTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptionsSpec> = moshi.adapter(AdOptionsSpec::class.java,
      emptySet(), "options")

  /**
   * The volatile field lets a constructor found on one thread be seen on others; duplicate lookups
   * during a race give the same result.
   */
  @Volatile
  private var constructorCache: Constructor<Interstitial>? = null

  override fun fromJson(reader: JsonReader): Interstitial {
    // Every bit starts set, meaning "use the default"; reading options clears bit 4, and no other
    // bit changes.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptionsSpec? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A null value under a present key throws here instead of being treated as missing; a
        // duplicate key overwrites the earlier value.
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
    // For example, once options is read, -1 and 0xffffffef equals 0xffffffef, so this branch
    // always has a non-null options; any of the other four fields that is missing still throws.
    if (mask0 == 0xffffffef.toInt()) {
      return Interstitial(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          kind = options!!
      )
    } else {


      // Reached only without options, so mask0 stays -1, bit 4 remains set, and the constructor
      // applies options' default.
      val localConstructor = constructorCache
      val constructor: Constructor<Interstitial>
      if (localConstructor == null) {
        // The lookup expects the five property types, then an Int mask, then the marker type,
        // matching Interstitial's constructor in declaration order.
        constructor = Interstitial::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Duration::class.java, Duration::class.java,
            AdOptionsSpec::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)!!
        constructorCache = constructor
      } else {
        constructor = localConstructor
      }

      // The null options argument is ignored because its mask bit is set, and the last null fills
      // the marker.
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

  override fun toJson(writer: JsonWriter, value_: Interstitial?) {
    // Null input is rejected; use nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five fields are written on every call, so nothing depends on defaults when the output is
    // read back.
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
   * 55 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Interstitial").append(')')
    }
}
