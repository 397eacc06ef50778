/*
 * Converts the os section of the context to and from OsModel using three adapters taken once in
 * the constructor. versionCode is the one required field: a JSON null throws as soon as it is
 * read, and a missing key throws only after the closing brace. name, version and rooted may be
 * absent or null. toJson writes the four keys in table order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames

class SentryEventModel_ContextModel_OsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.OsModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "version",
            "versionCode",
            "rooted",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Primitive Int, not a boxed type, because versionCode is mandatory.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "versionCode")

    /**
     * Boxed Boolean, so rooted can stay null when it is null or absent.
     */
    private val rootedAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rooted")

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel? {
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Later duplicates overwrite earlier ones: two versionCode keys, 30 then 31, leave 31.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> version = stringAdapter.fromJson(reader)
                2 ->
                    versionCode =
                        intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "versionCode",
                                "versionCode",
                                reader,
                            )

                3 -> rooted = rootedAdapter.fromJson(reader)
                -1 -> {
                    // For unknown keys, selectName leaves the name unread, so the name is skipped
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"name":"Android","version":"13"} ends here with missingProperty for versionCode; adding
        // "versionCode":33 yields OsModel("Android", "13", 33, null).
        return SentryEventModel.ContextModel.OsModel(
            name,
            version,
            versionCode ?: throw JsonUtil.missingProperty(
                "versionCode",
                "versionCode",
                reader,
            ),
            rooted,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.OsModel?) {
        // Null input throws; wrap with nullSafe() to accept it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        rootedAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(59, "GeneratedJsonAdapter(SentryEventModel.ContextModel.OsModel)")
    }
}
