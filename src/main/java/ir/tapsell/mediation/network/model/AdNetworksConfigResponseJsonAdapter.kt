/*
 * Reads and writes AdNetworksConfigResponse as a JSON object with the single key adNets, handing
 * the list and its elements to a Moshi adapter for List<RawAdNetworkConfig>. fromJson walks the
 * object's names, keeps the last adNets value it sees and skips every other key. toJson writes
 * that one key back.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class AdNetworksConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {
  /**
   * Index 0 of these options is adNets, which is the 0 branch in fromJson; any other name selects
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNets")

  private val listOfRawAdNetworkConfigAdapter:
      JsonAdapter<List<RawAdNetworkConfig>> =
      moshi.adapter(newParameterizedType(List::class.java, RawAdNetworkConfig::class.java),
      emptySet(), "adNetworks")

  override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
    var _v0: List<RawAdNetworkConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for adNets fails here at once, while an absent key fails only
        // after the object is closed.
        0 -> _v0 = listOfRawAdNetworkConfigAdapter.fromJson(reader) ?: throw unexpectedNull("adNetworks", "adNets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdNetworksConfigResponse(
        adNetworks = _v0 ?: throw missingProperty("adNetworks", "adNets", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; a caller that needs nulls wraps
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworksConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNets")
    listOfRawAdNetworkConfigAdapter.toJson(writer, value_.adNetworks)
    writer.endObject()
  }

  /**
   * The capacity 46 is the exact length of "GeneratedJsonAdapter(AdNetworksConfigResponse)": 20 +
   * 1 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append('(').append("AdNetworksConfigResponse").append(')')
    }
}
