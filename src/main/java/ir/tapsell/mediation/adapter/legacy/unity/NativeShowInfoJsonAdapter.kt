/*
 * Reads and writes NativeShowInfo as a two-key JSON object. requestId goes through Moshi's String
 * adapter, and content goes through whatever adapter Moshi supplies for LegacyNativeBannerContent.
 * Both properties are mandatory. An explicit JSON null fails as soon as its value is read, and a
 * key that never appears fails after the object is closed.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import com.squareup.moshi.internal.Util as JsonUtil

internal class NativeShowInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NativeShowInfo>() {
    /**
     * Index 0 and 1 line up with the branches in fromJson; any other key gets -1 and is skipped.
     */
    private val selector = JsonReader.Options.of("requestId", "content")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    private val contentAdapter: JsonAdapter<LegacyNativeBannerContent> =
        moshi.adapter(LegacyNativeBannerContent::class.java, emptySet(), "content")
    override fun toJson(
        writer: JsonWriter,
        value: NativeShowInfo?,
    ) {
        // Writing a null top-level value throws; JSON null output needs a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NativeShowInfo {
        reader.beginObject()
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(selector)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null, e.g. {"requestId": null}, throws unexpectedNull right here
                // instead of leaving the local null to be reported later as missing.
                0 ->
                    requestId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("requestId", "requestId", reader)

                1 ->
                    content =
                        contentAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("content", "content", reader)
            }
        }
        reader.endObject()
        // A local is still null only if its key never appeared. For example, {"content": {...}}
        // alone throws missingProperty for requestId.
        return NativeShowInfo(
            requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
            content = content ?: throw JsonUtil.missingProperty("content", "content", reader),
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(NativeShowInfo)"
}
