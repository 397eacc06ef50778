/*
 * Converts WaterfallResponse.Rewarded to and from JSON with Moshi, covering only waterfallId and a
 * list of Rewarded configs. The type property is never serialized. fromJson reads the two required
 * fields in any order, discards unknown keys, and rejects the object if either field is missing
 * once it ends. The nested list is handled by a Moshi adapter for List of
 * RawAdNetworkAdConfig.Rewarded.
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
class WaterfallResponse_RewardedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Rewarded>() {
    /**
     * selectName returns 0 for waterfallId, 1 for waterfall and -1 for names outside this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

              private val waterfallIdAdapter: JsonAdapter<String> =
              moshi.adapter(String::class.java, emptySet(), "waterfallId")

        /**
         * The parameterized List type directs Moshi to the Rewarded element adapter.
         */
        private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
        moshi.adapter(TypeUtils.newParameterizedType(List::class.java,
              RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately. An absent key fails only at the
                // missingProperty check after endObject.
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
                 // A duplicated key is not an error: the later value replaces the earlier one.
                 return WaterfallResponse.Rewarded(
        waterfallId = waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Rewarded?) {
        // A null value is not written. The return avoids emitting anything after fail is called.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Fields are emitted in the same order as the options list.
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun toString(): String {
        // 48 equals the literal's length: 21 for the prefix, 26 for the class name and 1 for the
        // closing parenthesis.
        return StringFormatter.build(48, "GeneratedJsonAdapter(WaterfallResponse.Rewarded)")
    }
}
