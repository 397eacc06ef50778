/*
 * Maps the app section of the context to and from AppModel. Three Moshi adapters, taken once in
 * the constructor, cover the string, Long and Int fields; the three strings share one adapter, and
 * minSdk and targetSdk share the Int one. No field is required: fromJson leaves any absent or null
 * key null and skips unknown keys, and toJson writes the six keys in table order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import text.GeneratedNames

class SentryEventModel_ContextModel_AppModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "packageName",
            "versionName",
            "versionCode",
            "minSdk",
            "targetSdk",
        )

    /**
     * Its reads carry no null check here, unlike in the event adapter, so name, packageName and
     * versionName all accept null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Boxed Long (javaObjectType), so a missing or null versionCode can stay null.
     */
    private val versionCodeAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "versionCode")

    /**
     * Boxed Int, shared by minSdk and targetSdk.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minSdk")

    /**
     * Builds AppModel from whatever keys appeared: {"name":"x","minSdk":21} gives minSdk 21, with
     * packageName, versionName, versionCode and targetSdk left null.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel? {
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> versionName = stringAdapter.fromJson(reader)
                3 -> versionCode = versionCodeAdapter.fromJson(reader)
                4 -> minSdk = integerAdapter.fromJson(reader)
                5 -> targetSdk = integerAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name stays unread after selectName returns -1, so skipName must
                    // come before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel.AppModel(
            name,
            packageName,
            versionName,
            versionCode,
            minSdk,
            targetSdk,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.AppModel?) {
        // Throws on a null model; wrap with nullSafe() to allow one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        versionCodeAdapter.toJson(writer, value.versionCode)
        writer.name("minSdk")
        integerAdapter.toJson(writer, value.minSdk)
        writer.name("targetSdk")
        integerAdapter.toJson(writer, value.targetSdk)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(60, "GeneratedJsonAdapter(SentryEventModel.ContextModel.AppModel)")
    }
}
