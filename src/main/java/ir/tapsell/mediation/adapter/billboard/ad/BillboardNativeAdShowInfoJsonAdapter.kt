/*
 * Maps BillboardNativeAdShowInfo to a JSON object holding a required mediationAdId string and a
 * required nested content object. The content value goes to Moshi's adapter for
 * BillboardNativeAdContent, so that type's own rules apply inside this read. Both fields must be
 * present and non-null, and toJson writes them in that order.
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

class BillboardNativeAdShowInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdShowInfo>() {
    /**
     * Index 0 is mediationAdId and index 1 is content, matching the when branches below.
     */
    val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "content")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "mediationAdId")

    val contentAdapter: JsonAdapter<BillboardNativeAdContent> =
        moshi.adapter(BillboardNativeAdContent::class.java, EmptyAnnotations.NO_ANNOTATIONS, "content")

    override fun toString(): String = AppServices.lookupText(47, "GeneratedJsonAdapter(BillboardNativeAdShowInfo)")

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        reader.beginObject()
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mediationAdId", "mediationAdId", reader)
                // A nested object that breaks its own rules throws from within contentAdapter
                // before this null check runs.
                1 -> content = contentAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content", "content", reader)
            }
        }
        reader.endObject()
        // The fields are checked in declaration order, so an object lacking both keys reports
        // mediationAdId.
        return BillboardNativeAdShowInfo(
            mediationAdId = mediationAdId ?: throw JsonUtil.missingProperty("mediationAdId", "mediationAdId", reader),
            content = content ?: throw JsonUtil.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdShowInfo?) {
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("content")
        // Delegates to the content adapter, which writes the content as a nested object.
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
