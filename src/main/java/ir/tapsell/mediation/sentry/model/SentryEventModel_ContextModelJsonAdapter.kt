/*
 * Reads and writes the contexts object of an event, delegating the app, os, device and user
 * sub-objects to adapters that Moshi resolves once at construction. Every field is optional:
 * absent keys and JSON nulls both leave the field null, so an empty object {} yields a
 * ContextModel with four nulls. Unknown keys are skipped.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import text.GeneratedNames

class SentryEventModel_ContextModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel>() {
    /**
     * Indices 0 to 3 from this table select the branches in fromJson, so the two must stay
     * aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app", "os", "device", "user")

    private val appAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel> =
        moshi.adapter(SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app")

    private val osAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel> =
        moshi.adapter(SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os")

    private val deviceAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel> =
        moshi.adapter(SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device")

    /**
     * user is typed as SentryEventModel.UserModel, not as a type nested in ContextModel, so it
     * resolves to that model's adapter.
     */
    private val userAdapter: JsonAdapter<SentryEventModel.UserModel> =
        moshi.adapter(SentryEventModel.UserModel::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel? {
        var app: SentryEventModel.ContextModel.AppModel? = null
        var os: SentryEventModel.ContextModel.OsModel? = null
        var device: SentryEventModel.ContextModel.DeviceModel? = null
        var user: SentryEventModel.UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys overwrite, so the last occurrence of each key wins.
            when (reader.selectName(options)) {
                0 -> app = appAdapter.fromJson(reader)
                1 -> os = osAdapter.fromJson(reader)
                2 -> device = deviceAdapter.fromJson(reader)
                3 -> user = userAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel(
            app,
            os,
            device,
            user,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel?) {
        // Null input throws; wrap with nullSafe() where a null ContextModel must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value.app)
        writer.name("os")
        osAdapter.toJson(writer, value.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(51, "GeneratedJsonAdapter(SentryEventModel.ContextModel)")
    }
}
