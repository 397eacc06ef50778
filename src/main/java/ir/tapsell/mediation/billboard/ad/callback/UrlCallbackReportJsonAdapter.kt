/*
 * Converts UrlCallbackReport to and from JSON with Moshi, mapping adId to the key suggestionId.
 * fromJson uses a bit mask to track whether the defaulted message parameter was read. When it was
 * read, the primary constructor is called directly; otherwise a constructor found by reflection
 * applies the default. That constructor is cached in constructorRef after the first lookup and
 * reused by later calls.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class UrlCallbackReportJsonAdapter(moshi: Moshi) :
    JsonAdapter<UrlCallbackReport>() {

    /**
     * Indices 0 to 3 match the branches in fromJson; the first name is the JSON key for adId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("suggestionId", "tag", "success", "message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    /**
     * Typed String? so that message, unlike the other fields, is stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // Bit 3 is set while the defaulted message parameter has not been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("adId", "suggestionId", reader)
                1 -> tag = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("tag", "tag", reader)
                2 -> success = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("success", "success", reader)
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, because a present
                    // key counts as supplied.
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With message read, mask is -1 with bit 3 cleared, which is -9 and equals (1 shl
        // 3).inv(). If message was absent, mask stays -1 and the reflective path runs.
        if (mask == (1 shl 3).inv()) {
            return UrlCallbackReport(
                adId = adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
                success = success ?: throw JsonUtil.missingProperty("success", "success", reader),
                message = message
            )
        }
        // The synthetic defaults constructor fills in the parameters that were not read.
        val constructor = constructorRef ?: UrlCallbackReport::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Required fields are still checked for absence here; mask tells the constructor which
        // parameters to default, and the final null fills the marker slot.
        return constructor.newInstance(
            adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
            tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
            success ?: throw JsonUtil.missingProperty("success", "success", reader),
            message,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 39 is 21 + 17 + 1, the lengths of the appended pieces.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')')
    }
}
