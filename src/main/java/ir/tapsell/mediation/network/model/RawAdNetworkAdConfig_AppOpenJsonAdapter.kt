/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.AppOpen values with Moshi. fromJson reads
 * the object's keys in one pass and keeps each known field in a local variable. It then builds the
 * instance in one of two ways: through the primary constructor when options was present, or
 * through the Kotlin defaults constructor, found by reflection and kept in constructorCache, so
 * that AppOpen's own default for that parameter applies. toJson writes the five fields back in a
 * fixed order, with the kind property written under the "options" key.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.AppOpen
import java.lang.reflect.Constructor
import app.advertising.Duration
import lc.AdOptionsSpec
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpen>() {
  /**
   * The index order here must match the when branches in fromJson, from 0 for adNetwork to 4 for
   * options; any name not listed makes selectName return -1.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  /**
   * Also used for zoneId, since both fields are plain Strings.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Shared by gapTime and timeout.
   */
  private val gapTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptionsSpec> = moshi.adapter(AdOptionsSpec::class.java,
      emptySet(), "options")

  /**
   * Concurrent first calls may each look the constructor up by reflection, and whichever write
   * lands last stays; this is harmless because every lookup returns the same constructor.
   */
  @Volatile
  private var constructorCache: Constructor<AppOpen>? = null

  override fun fromJson(reader: JsonReader): AppOpen {
    // Mask for the defaults constructor, where a set bit means that parameter takes its default;
    // it starts with all bits set, and only bit 4 (options) is ever cleared.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptionsSpec? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A JSON null under a present key throws rather than counting as absent, and a repeated
        // key overwrites the earlier value.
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
    // This holds only when options was read, since -1 and 0xffffffef gives 0xffffffef, so
    // options!! cannot fail here; the other four fields are still checked, and a missing one
    // throws.
    if (mask0 == 0xffffffef.toInt()) {
      return AppOpen(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          kind = options!!
      )
    } else {


      // Reached when options was absent: mask0 is still -1, so bit 4 tells the defaults
      // constructor to use options' default, and the null passed for it is ignored.
      val localConstructor = constructorCache
      val constructor: Constructor<AppOpen>
      if (localConstructor == null) {
        // The parameter types are the five properties in order, then the Int mask, then the marker
        // type; any change to AppOpen's constructor must be mirrored here.
        constructor = AppOpen::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Duration::class.java, Duration::class.java,
            AdOptionsSpec::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)!!
        constructorCache = constructor
      } else {
        constructor = localConstructor
      }

      // The trailing null fills the marker parameter.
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

  override fun toJson(writer: JsonWriter, value_: AppOpen?) {
    // Null input is rejected; callers that need null in the output wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, options included, so reading the output back never falls back to
    // defaults.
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
   * 50 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
    }
}
