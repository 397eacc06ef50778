/*
 * Converts WaterfallResponse.Banner to and from JSON with Moshi, covering only waterfallId and a
 * list of Banner configs. type is not part of the JSON. fromJson collects both required fields in
 * a loop that skips unknown keys, then checks that each was seen once the object has closed. The
 * nested list is parsed by a Moshi adapter for List of RawAdNetworkAdConfig.Banner.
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
class WaterfallResponse_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Banner>() {
    /**
     * selectName yields 0 for waterfallId, 1 for waterfall and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

              private val waterfallIdAdapter: JsonAdapter<String> =
              moshi.adapter(String::class.java, emptySet(), "waterfallId")

        /**
         * The parameterized type lets Moshi resolve an adapter for the list's element type instead
         * of a raw List.
         */
        private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
        moshi.adapter(TypeUtils.newParameterizedType(List::class.java,
              RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here. A key that never appears fails instead at the
                // missingProperty checks after the loop.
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
                 // Duplicate keys are not rejected: a later value overwrites an earlier one before
                 // construction.
                 return WaterfallResponse.Banner(
        waterfallId = waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Banner?) {
        // Input must be non-null. The return after fail prevents a partial object from being
        // written.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Fields are written in the same order as the options list.
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 equals the literal's length: 21 for the prefix, 24 for the class name and 1 for the
        // closing parenthesis.
        return StringFormatter.build(46, "GeneratedJsonAdapter(WaterfallResponse.Banner)")
    }
}
