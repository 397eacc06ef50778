/*
 * Moshi adapter that reads and writes AdRequest$Banner as a JSON object with zoneId and
 * bannerSize. Reading matches names against a prebuilt options table and passes each value to a
 * nested adapter. It rejects explicit nulls and missing fields and skips unknown keys. Writing
 * emits both fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.load

import ads.mediation.BannerSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as Errors
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringBuilders

class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<`AdRequest$Banner`>() {
    /**
     * The order here fixes what selectName returns: 0 for zoneId, 1 for bannerSize, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    private val nullableBannerSizeAdapter: JsonAdapter<BannerSize?> =
        moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

    override fun toString(): String =
        StringBuilders.build(38, "GeneratedJsonAdapter(AdRequest.Banner)")

    override fun fromJson(reader: JsonReader): `AdRequest$Banner` {
        var zoneId: String? = null
        var bannerSize: BannerSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known field throws at once instead of leaving the variable
                // unset.
                0 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader
                )

                1 -> bannerSize =
                    nullableBannerSizeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bannerSize",
                        "bannerSize",
                        reader
                    )

                -1 -> {
                    // Unknown names and their values are consumed and ignored, so extra fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after the object ends, so key order does not matter, and an
        // absent field throws missingProperty.
        return `AdRequest$Banner`(
            zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
            bannerSize = bannerSize ?: throw JsonUtil.missingProperty("bannerSize", "bannerSize", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: `AdRequest$Banner`?) {
        if (value == null) {
            Errors.fail(
                "value_ was null! " + "Wrap in .nullSafe() to write nullable values."
            )
            return
        }
        writer.beginObject()
        writer.name("zoneId")
        nullableStringAdapter.toJson(writer, value.zoneId)
        writer.name("bannerSize")
        nullableBannerSizeAdapter.toJson(writer, value.bannerSize)
        writer.endObject()
    }
}
