/*
 * Converts AdNetworkAdConfig.Interstitial to and from a JSON object with the keys adNetwork,
 * zoneId, gapTime, timeout and options. The constructor asks the given Moshi for one adapter per
 * value type, and reading and writing both hand each value to those adapters, so a single Duration
 * adapter serves both gapTime and timeout. fromJson collects one local per key and builds the
 * object only after the closing brace is consumed. toJson writes the same five keys in a fixed
 * order.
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

class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Interstitial>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so inserting
   * or reordering a name means renumbering the when branches to match.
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
   * Capacity 52 is the exact length of the result: 21 characters of prefix, 30 of class name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Interstitial").append(')')
    }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial {
    var adNetwork: AdNetwork.AdNetworkType? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options_: AdOptionsSpec? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value. Names outside the options list give -1 and are
    // skipped together with their value. A key that is present must carry a non-null value, or
    // unexpectedNull throws with the reader's path.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> adNetwork =
            nullableAdNetworkTypeAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
                "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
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
    // Consumes the closing brace, so the caller's reader is left positioned after this object.
    reader.endObject()
    // Every key is required: a local that is still null here means its key never appeared, and
    // missingProperty reports that name.
    return AdNetworkAdConfig.Interstitial(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Interstitial?) {
    // Null is rejected rather than written as JSON null; callers that need nulls wrap this adapter
    // with nullSafe().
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
