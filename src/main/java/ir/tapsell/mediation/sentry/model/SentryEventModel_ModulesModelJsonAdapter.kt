/*
 * Converts the modules model, one required list of strings under components, between JSON and
 * SentryEventModel.ModulesModel with Moshi. fromJson keeps components and skips every other key,
 * and toJson writes the single key. The list adapter is resolved once at construction and shared
 * by both directions.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

/** Reads and writes SentryEventModel.ModulesModel; components is required. */
class SentryEventModel_ModulesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ModulesModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("components")

    /**
     * Types.newParameterizedType describes List<String> at runtime so Moshi can return a
     * collection adapter built on its String adapter.
     */
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "components")

    override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel? {
        var components: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> components = listAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("components", "components", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing components key throws missingProperty, while an empty array gives an empty
        // list; if the key appears twice, the later value wins.
        return SentryEventModel.ModulesModel(
            components ?: throw JsonUtil.missingProperty("components", "components", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ModulesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("components")
        listAdapter.toJson(writer, value.components)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ModulesModel)"
}
