/*
 * Moshi adapter for UrlAction that reads and writes only the url member and leaves the
 * IntentAction properties out of the JSON.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UrlActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlAction>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UrlAction {
        // url has no default, so no mask is kept; an absent url and a null url both yield null.
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The superclass is built with its no-argument constructor, so data and action keep
        // IntentAction's defaults.
        return UrlAction(url = url)
    }

    override fun toJson(writer: JsonWriter, urlAction: UrlAction?) {
        urlAction ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, urlAction.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the length of GeneratedJsonAdapter(UrlAction).
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("UrlAction").append(')')
        }
    }
}
