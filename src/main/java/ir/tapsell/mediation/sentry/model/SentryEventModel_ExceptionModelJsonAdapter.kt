/*
 * Reads and writes the exception section of an event, which holds a single required values array.
 * Its elements are handled by the list adapter that Moshi builds for ExceptionModel.Item. An
 * absent or null values array throws, and other keys are skipped.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames
import com.squareup.moshi.Types as AppUtils

class SentryEventModel_ExceptionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("values")

    /**
     * Uses a parameterized List<Item> type, so Moshi supplies a collection adapter that reads and
     * writes each element through the Item adapter.
     */
    private val valuesAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> =
        moshi.adapter(
            AppUtils.newParameterizedType(
                List::class.java,
                SentryEventModel.ExceptionModel.Item::class.java,
            ),
            emptySet(),
            "values",
        )

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel? {
        var values: List<SentryEventModel.ExceptionModel.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list; only null is rejected here.
                0 ->
                    values =
                        valuesAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("values", "values", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {}, or one holding only unknown keys, fails here with missingProperty
        // for values.
        return SentryEventModel.ExceptionModel(
            values ?: throw JsonUtil.missingProperty("values", "values", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel?) {
        // Throws on null; wrap with nullSafe() for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(53, "GeneratedJsonAdapter(SentryEventModel.ExceptionModel)")
    }
}
