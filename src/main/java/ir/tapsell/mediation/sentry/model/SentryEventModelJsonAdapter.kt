/*
 * Converts between JSON objects and SentryEventModel in both directions. Reading matches each key
 * against a fixed name table and passes its value to a per-field adapter that Moshi resolved once
 * at construction. Results stay in locals until the object closes; only then is the model built
 * and the required fields checked. Writing emits the keys in the same order through the same
 * adapters. Nested sections go to the adapters Moshi supplies for TagsModel, ModulesModel,
 * ContextModel, ExceptionModel and the extra map.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames
import com.squareup.moshi.Types as AppUtils

class SentryEventModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel>() {
    /**
     * Each name's position is the index that selectName returns and that the when branches in
     * fromJson match on, so reordering or inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "platform",
            "level",
            "release",
            "tags",
            "message",
            "modules",
            "contexts",
            "extra",
            "exception",
        )

    /**
     * Shared by platform, level and release; the last argument names the property in Moshi's error
     * reporting.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    private val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel> =
        moshi.adapter(SentryEventModel.TagsModel::class.java, emptySet(), "tags")

    /**
     * Same String type as stringAdapter, kept separate because message is the one string field
     * whose null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel> =
        moshi.adapter(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")

    private val contextsAdapter: JsonAdapter<SentryEventModel.ContextModel> =
        moshi.adapter(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")

    /**
     * Built from Map<String, Any> so the values in extra are decoded without a fixed type.
     */
    private val extraAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(
            AppUtils.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "extra",
        )

    private val exceptionAdapter: JsonAdapter<SentryEventModel.ExceptionModel?> =
        moshi.adapter(SentryEventModel.ExceptionModel::class.java, emptySet(), "exception")

    /**
     * Each recognized key overwrites its local, so a duplicate key keeps the last value:
     * {"level":"info","level":"error"} ends with level "error". A JSON null for a required field
     * throws at once via unexpectedNull, while a missing field is only found after endObject.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel? {
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, Any?>? = null
        var exception: SentryEventModel.ExceptionModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    platform =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("platform", "platform", reader)

                1 ->
                    level =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("level", "level", reader)

                2 ->
                    release =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("release", "release", reader)

                3 ->
                    tags =
                        tagsAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("tags", "tags", reader)

                // Whether absent or null, message stays null; exception below is treated the same
                // way.
                4 -> message = nullableStringAdapter.fromJson(reader)
                5 ->
                    modules =
                        modulesAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("modules", "modules", reader)

                6 ->
                    contexts =
                        contextsAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("contexts", "contexts", reader)

                7 ->
                    extra =
                        extraAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("extra", "extra", reader)

                8 -> exception = exceptionAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value; unknown keys therefore never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so the first missing required field names the
        // error: an object lacking both level and tags reports level.
        return SentryEventModel(
            platform ?: throw JsonUtil.missingProperty("platform", "platform", reader),
            level ?: throw JsonUtil.missingProperty("level", "level", reader),
            release ?: throw JsonUtil.missingProperty("release", "release", reader),
            tags ?: throw JsonUtil.missingProperty("tags", "tags", reader),
            message,
            modules ?: throw JsonUtil.missingProperty("modules", "modules", reader),
            contexts ?: throw JsonUtil.missingProperty("contexts", "contexts", reader),
            extra ?: throw JsonUtil.missingProperty("extra", "extra", reader),
            exception,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel?) {
        // Null is rejected here; callers that must write a null event wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the read table's order, each through the adapter its reader uses.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("release")
        stringAdapter.toJson(writer, value.release)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("modules")
        modulesAdapter.toJson(writer, value.modules)
        writer.name("contexts")
        contextsAdapter.toJson(writer, value.contexts)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.name("exception")
        exceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(38, "GeneratedJsonAdapter(SentryEventModel)")
    }
}
