/*
 * Converts WaterfallResponse.PreRoll to and from JSON with Moshi, covering only waterfallId and a
 * list of PreRoll configs. type is left out of the JSON. fromJson loops over the object's keys,
 * skips unknown ones, and requires both fields to have been seen before it constructs the result.
 * The nested list goes through a Moshi adapter for List of RawAdNetworkAdConfig.PreRoll.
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
class WaterfallResponse_PreRollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.PreRoll>() {
    /**
     * Position in this list gives the selectName result: 0 for waterfallId, 1 for waterfall, and
     * -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

              private val waterfallIdAdapter: JsonAdapter<String> =
              moshi.adapter(String::class.java, emptySet(), "waterfallId")

        /**
         * newParameterizedType builds List of PreRoll so that each element gets the PreRoll
         * adapter.
         */
        private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
        moshi.adapter(TypeUtils.newParameterizedType(List::class.java,
              RawAdNetworkAdConfig.PreRoll::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws here. An absent key throws later via
                // missingProperty.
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
                 // With duplicate keys, the value read last is the one used.
                 return WaterfallResponse.PreRoll(
        waterfallId = waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.PreRoll?) {
        // Only non-null values can be written. The return keeps the output empty if fail does not
        // throw.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // The write order follows the options list.
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the literal's character count: 21 for the prefix, 25 for the class name and 1 for
        // the closing parenthesis.
        return StringFormatter.build(47, "GeneratedJsonAdapter(WaterfallResponse.PreRoll)")
    }
}
