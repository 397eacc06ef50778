/*
 * Converts the user model, a single optional id string, between JSON and
 * SentryEventModel.UserModel with Moshi. fromJson keeps id and skips any other key, and toJson
 * writes an object holding only id.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes SentryEventModel.UserModel; id may be null or absent. */
class SentryEventModel_UserModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.UserModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): SentryEventModel.UserModel? {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent key both leave id null, so {} and {"id":null}
                // read the same.
                0 -> id = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.UserModel(id)
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.UserModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id is written as "id":null, or the key is dropped when the writer does not
        // serialize nulls.
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.UserModel)"
}
