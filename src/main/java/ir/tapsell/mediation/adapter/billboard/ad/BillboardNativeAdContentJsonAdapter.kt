/*
 * Converts BillboardNativeAdContent to and from a JSON object in which only adId is required, and
 * the five display fields may be null or absent. fromJson fills one local per key, matched by
 * index in options, and builds the object after endObject. toJson writes all six keys in the same
 * order and rejects a null content object.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import app.dispatch4.Checks
import com.squareup.moshi.internal.Util as EmptyAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.bootstrap.AppServices

class BillboardNativeAdContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdContent>() {
    val options: JsonReader.Options = JsonReader.Options.of("adId", "title", "description", "iconUrl", "callToActionText", "imageUrl")

    /**
     * Used only for adId, where a null or missing value is an error.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "adId")

    /**
     * Same String type as stringAdapter, but its results are stored without a null check, which is
     * what makes the display fields optional.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "title")

    override fun toString(): String = AppServices.lookupText(46, "GeneratedJsonAdapter(BillboardNativeAdContent)")

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        reader.beginObject()
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adId", "adId", reader)
                // A JSON null and a missing key both leave title null; neither one throws.
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only adId is checked here. For example, {"title":"x"} throws for the missing adId, while
        // {"adId":"a"} yields an object whose five other fields are null.
        return BillboardNativeAdContent(
            adId = adId ?: throw JsonUtil.missingProperty("adId", "adId", reader),
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdContent?) {
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("title")
        // Null fields are still passed to the writer; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value_.callToActionText)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
