/*
 * Moshi JSON adapter for BillboardNativeAdDestroyInfo, reading and writing an object with two
 * required string fields. fromJson matches keys through a prebuilt Options table and skips unknown
 * keys. It rejects explicit nulls as it reads and checks for missing keys only after the object
 * closes. For example, {"adId":"x","extra":1} sets adId, skips extra, then throws missingProperty
 * for mediationAdId. toJson always writes both fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util as JsonUtil

class BillboardNativeAdDestroyInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillboardNativeAdDestroyInfo>() {

    /**
     * The order of the names fixes the index selectName returns: 0 for mediationAdId, 1 for adId,
     * and -1 for any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

    /**
     * One String adapter serves both fields.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mediationAdId")

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value have to be skipped so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adId", "adId", reader)
            }
        }
        reader.endObject()
        // The missing-key checks run here, after the whole object has been read, so an unknown key
        // that comes late is still consumed first.
        return BillboardNativeAdDestroyInfo(
            mediationAdId = mediationAdId ?: throw JsonUtil.missingProperty("mediationAdId", "mediationAdId", reader),
            adId = adId ?: throw JsonUtil.missingProperty("adId", "adId", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdDestroyInfo?) {
        // Nullable values must be written through nullSafe(); a direct null fails here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    /**
     * The 50 is only the builder's starting capacity.
     */
    override fun toString(): String =
        buildString(50) { append("GeneratedJsonAdapter(BillboardNativeAdDestroyInfo)") }
}
