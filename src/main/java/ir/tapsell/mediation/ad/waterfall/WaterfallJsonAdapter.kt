/*
 * Reads and writes a Waterfall as a JSON object with four required fields: id, zoneId, type and
 * waterfall. Moshi supplies the nested adapters once, at construction, and fromJson matches each
 * key against options by index and hands its value to one of them. A key that is present but null
 * fails at once, while a key that is absent fails only after the whole object has been read.
 * toJson writes the same four keys in a fixed order and refuses a null Waterfall.
 */
package ir.tapsell.mediation.ad.waterfall

import ads.AdType
import app.dispatch4.Checks
import com.squareup.moshi.internal.Util as EmptyAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringFormatter
import com.squareup.moshi.Types as AppUtils

class WaterfallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Waterfall>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId", "type", "waterfall")

    /**
     * One String adapter serves both id and zoneId; the name passed last only labels the lookup.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "id")

    val typeAdapter: JsonAdapter<AdType> =
        moshi.adapter(AdType::class.java, EmptyAnnotations.NO_ANNOTATIONS, "type")

    val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
        moshi.adapter(AppUtils.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java), EmptyAnnotations.NO_ANNOTATIONS, "waterfall")

    override fun toString(): String = StringFormatter.build(31, "GeneratedJsonAdapter(Waterfall)")

    override fun fromJson(reader: JsonReader): Waterfall {
        reader.beginObject()
        var id: String? = null
        var zoneId: String? = null
        var type: AdType? = null
        var waterfall: List<AdNetworkAdConfig>? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, so extra fields in
            // the input are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("zoneId", "zoneId", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                3 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("waterfall", "waterfall", reader)
            }
        }
        reader.endObject()
        // Each of the four fields must have been seen. For example, an object with only id and
        // type passes id and then throws for zoneId, the first field checked that is missing.
        return Waterfall(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
            type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
            waterfall = waterfall ?: throw JsonUtil.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Waterfall?) {
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }
}
