/*
 * Converts one exception item between a JSON object and SentryEventModel.ExceptionModel.Item with
 * Moshi, using the keys type, value, module and stacktrace. fromJson scans the object once,
 * keeping each known field in a local and skipping unknown keys. It builds the item only after the
 * closing brace, so key order in the input does not matter. toJson writes all four keys in a fixed
 * order. Both directions share the options table and the two String adapters taken from the Moshi
 * instance at construction.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

/** Reads and writes SentryEventModel.ExceptionModel.Item; only type is required. */
class SentryEventModel_ExceptionModel_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel.Item>() {
    /**
     * selectName returns a key's index in this table, 0 for type through 3 for stacktrace, and the
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "value", "module", "stacktrace")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item? {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type fails here with the reader's path; an absent type is only
                // caught when the item is built.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> module = nullableStringAdapter.fromJson(reader)
                3 -> stacktrace = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"E","x":1} gives Item("E", null, null, null), while {"value":"v"}
        // throws missingProperty for type.
        return SentryEventModel.ExceptionModel.Item(
            type ?: throw JsonUtil.missingProperty("type", "type", reader),
            value,
            module,
            stacktrace,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("module")
        nullableStringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        nullableStringAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item)"
}
