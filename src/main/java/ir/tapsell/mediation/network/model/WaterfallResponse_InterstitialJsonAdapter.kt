/*
 * Converts WaterfallResponse.Interstitial to and from JSON with Moshi, covering only waterfallId
 * and a list of Interstitial configs. The type property is not serialized. fromJson reads both
 * required fields in any order, skipping names it does not know, and throws after endObject if
 * either is absent. The nested list is handled by a Moshi adapter built for List of
 * RawAdNetworkAdConfig.Interstitial.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as ErrorUtils
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringFormatter
import com.squareup.moshi.Types as TypeUtils

@Suppress("unused")
class WaterfallResponse_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Interstitial>() {
    /**
     * Index 0 matches waterfallId, index 1 matches waterfall, and -1 signals an unrecognized name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

              private val waterfallIdAdapter: JsonAdapter<String> =
              moshi.adapter(String::class.java, emptySet(), "waterfallId")

        /**
         * The list type is built with newParameterizedType so that each element is parsed as an
         * Interstitial config.
         */
        private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
        moshi.adapter(TypeUtils.newParameterizedType(List::class.java,
              RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here. An omitted key is caught separately by
                // missingProperty after the loop.
                0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?:
                throw JsonUtil.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader) ?:
                throw JsonUtil.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
                 // If a key appears twice, the last value read wins, because each read simply
                 // reassigns the local.
                 return WaterfallResponse.Interstitial(
        waterfallId = waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Interstitial?) {
        // This adapter does not accept null. The return after fail ensures that nothing is written
        // for a null value.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Output order mirrors the options order: waterfallId first, then waterfall.
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 matches the literal's length: 21 for the prefix, 30 for the class name and 1 for the
        // closing parenthesis.
        return StringFormatter.build(52, "GeneratedJsonAdapter(WaterfallResponse.Interstitial)")
    }
}
