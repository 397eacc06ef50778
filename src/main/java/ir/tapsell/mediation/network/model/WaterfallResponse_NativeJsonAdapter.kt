/*
 * Converts WaterfallResponse.Native to and from JSON with Moshi, handling only waterfallId and a
 * list of Native configs. The type property is not part of the JSON. fromJson gathers both
 * required fields in a key loop that ignores unknown names, then fails if either is still unset
 * once the object closes. List elements are parsed by a Moshi adapter for List of
 * RawAdNetworkAdConfig.Native.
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
class WaterfallResponse_NativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallResponse.Native>() {
    /**
     * selectName maps waterfallId to 0, waterfall to 1 and anything else to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

              private val waterfallIdAdapter: JsonAdapter<String> =
              moshi.adapter(String::class.java, emptySet(), "waterfallId")

        /**
         * A parameterized List type makes Moshi pick the element adapter for Native configs.
         */
        private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Native>> =
        moshi.adapter(TypeUtils.newParameterizedType(List::class.java,
              RawAdNetworkAdConfig.Native::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Native {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Native>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails at once with unexpectedNull. A missing key is reported only
                // after endObject.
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
                 // Repeated keys are not detected: the last occurrence is the one passed to the
                 // constructor.
                 return WaterfallResponse.Native(
        waterfallId = waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Native?) {
        // A null value is refused. Returning right after fail leaves the writer without a
        // half-open object.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Names are written in options order so that output round-trips through fromJson.
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the length of the literal: 21 for the prefix, 24 for the class name and 1 for the
        // closing parenthesis.
        return StringFormatter.build(46, "GeneratedJsonAdapter(WaterfallResponse.Native)")
    }
}
