/*
 * Converts the tags model, two optional strings appId and logTag, between JSON and
 * SentryEventModel.TagsModel with Moshi. Nothing is required, so a missing or null field does not
 * throw; reading fails only on input that the reader or the String adapter rejects. One String
 * adapter serves both fields in both directions.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes SentryEventModel.TagsModel; both tags may be null or absent. */
class SentryEventModel_TagsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.TagsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "logTag")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel? {
        var appId: String? = null
        var logTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"appId":null,"x":[1]} gives TagsModel(null, null), with the array
                // under x skipped whole.
                0 -> appId = stringAdapter.fromJson(reader)
                1 -> logTag = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.TagsModel(appId, logTag)
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.TagsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null tags are written as JSON null, or left out when the writer does not serialize
        // nulls.
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("logTag")
        stringAdapter.toJson(writer, value.logTag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.TagsModel)"
}
