/*
 * Converts AdNetworkAdConfig.PreRoll to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. Adapters for each value type come from the given Moshi once, at
 * construction, and both directions delegate to them, so gapTime and timeout share a single
 * Duration adapter. fromJson reads every key into a local and constructs the result after the
 * closing brace. toJson emits the five keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import lc.AdOptionsSpec
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson rely on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val nullableAdNetworkTypeAdapter: JsonAdapter<AdNetwork.AdNetworkType> =
      moshi.adapter(AdNetwork.AdNetworkType::class.java, emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val nullableDurationAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "gapTime")

  private val adOptionsSpecAdapter: JsonAdapter<AdOptionsSpec> =
      moshi.adapter(AdOptionsSpec::class.java, emptySet(), "options")

  /**
   * 47 is the exact result length: 21 prefix characters, the 25-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.PreRoll").append(')')
    }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork.AdNetworkType? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options_: AdOptionsSpec? = null
    reader.beginObject()
    // Later duplicates of a key replace earlier values. A name that is not listed yields -1, and
    // both that name and its value are skipped. An explicit JSON null for any listed key makes
    // unexpectedNull throw, naming the key and path.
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
        4 -> options_ = adOptionsSpecAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
            "options", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closes the object so the reader sits after it for whoever parses next.
    reader.endObject()
    // No key has a default, so a local still null at this point makes missingProperty throw for
    // the absent key.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
    // Refuses null input; wrapping with nullSafe() is what allows JSON null to be written.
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
    writer.name("options")
    adOptionsSpecAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
