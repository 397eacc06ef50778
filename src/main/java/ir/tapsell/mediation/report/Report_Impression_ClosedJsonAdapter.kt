/*
 * Converts Report.Impression.Closed values to and from JSON objects with Moshi, handing each
 * property to a child adapter that is fetched from the Moshi instance once, at construction.
 * fromJson matches each key to its position in options and rejects explicit nulls for non-nullable
 * properties. It also records in a bitmask which of the three defaulted properties
 * (privacySettings, time, id) were present. The object is then built with the primary constructor
 * when all three were present, and otherwise through a cached reflective default-arguments
 * constructor. toJson writes all thirteen properties under the same keys the reader looks for,
 * with connectionType under the JSON key "connection".
 */
package ir.tapsell.mediation.report

import app.dispatch4.Checks
import app.ads.actions.ConnectionType
import text.GeneratedNames as StringFormatter
import completion.CompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

/**
 * Child adapters are resolved in the property initializers below, so the Moshi instance must
 * already be able to supply an adapter for every property type when this adapter is created.
 */
class Report_Impression_ClosedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Closed>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order. Inserting a name shifts every later case, including the three
     * that clear mask bits.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "completionState",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by every non-null String property: requestId, waterfallId, zoneId, configId and id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId"
    )

    /**
     * Handles connectionType, which appears in JSON under the key "connection" rather than the
     * property name.
     */
    val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java,
        emptySet(),
        "connectionType"
    )

    /**
     * Typed nullable because adNetwork has no null check and no mask bit, so a JSON null or a
     * missing key both leave it null.
     */
    val adNetworkAdapter: JsonAdapter<AdNetworkType?> = moshi.adapter(
        AdNetworkType::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * Kept apart from stringAdapter because subNetwork may come back null and is accepted as null.
     */
    val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork"
    )

    /**
     * Reused for both requestResponseLatency and time.
     */
    val durationAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(
        DeviceTimeInfo::class.java,
        emptySet(),
        "deviceTimeInfo"
    )

    val completionStateAdapter: JsonAdapter<CompletionState> = moshi.adapter(
        CompletionState::class.java,
        emptySet(),
        "completionState"
    )

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings"
    )

    @Volatile
    var constructorRef: Constructor<Report.Impression.Closed>? =
        null

    /**
     * Reads one JSON object. Unknown keys are skipped, and explicit nulls for non-nullable
     * properties throw as soon as they are read. Required keys that never appeared throw only
     * after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Closed {
        reader.beginObject()
        // Bits cleared below mark the defaulted properties found in the JSON.
        var mask = -1
        // Each local starts as null, meaning not seen yet; the checks after the loop use that null
        // to detect a missing key.
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetworkType? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var completionState: CompletionState? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and clearing
        // its mask bit again changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a name not in options, so the name and its whole
                    // value, nested or not, are skipped to keep the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value throws unexpectedNull here,
                    // mid-object. A key that is absent is reported later by missingProperty.
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw JsonUtil.unexpectedNull(
                            "requestId", "requestId",
                            reader
                        )
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw JsonUtil.unexpectedNull(
                            "waterfallId", "waterfallId",
                            reader
                        )
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw JsonUtil.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw JsonUtil.unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    // The error names the Kotlin property first and the JSON key "connection"
                    // second, because the two differ.
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw JsonUtil.unexpectedNull(
                            "connectionType", "connection",
                            reader
                        )
                    }
                }
                5 -> {
                    // No null check and no mask bit, so both null and absence are accepted.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = durationAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw JsonUtil.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw JsonUtil.unexpectedNull(
                            "deviceTimeInfo", "deviceTimeInfo",
                            reader
                        )
                    }
                }
                9 -> {
                    completionState = completionStateAdapter.fromJson(reader)
                    if (completionState == null) {
                        throw JsonUtil.unexpectedNull(
                            "completionState", "completionState",
                            reader
                        )
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw JsonUtil.unexpectedNull(
                            "privacySettings",
                            "privacySettings", reader
                        )
                    }
                    // Clears bit 10 (0x400), the position of privacySettings among the constructor
                    // parameters, telling the synthetic constructor to keep the value read rather
                    // than substitute its default.
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    time = durationAdapter.fromJson(reader)
                    if (time == null) {
                        throw JsonUtil.unexpectedNull("time", "time", reader)
                    }
                    // Clears bit 11 (0x800), the position of time among the constructor
                    // parameters.
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 12 (0x1000), the position of id among the constructor parameters.
                    mask = mask and 0x1000.inv()
                }
            }
        }
        // The required-property checks below run only after this point, so a missing key is
        // reported once the closing brace has been consumed.
        reader.endObject()
        // Clearing bits 0x400, 0x800 and 0x1000 from -1 gives -1 - 7168 = -7169, so this branch
        // runs only when privacySettings, time and id were all present. For example, a payload
        // without "time" leaves mask at -5121 and goes to the reflective branch.
        if (mask == -7169) {
            // The three casts at the end cannot meet null here, because each bit is cleared only
            // after its value has passed the null check.
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Closed(
                requestId = requestId ?: throw JsonUtil.missingProperty(
                    "requestId",
                    "requestId", reader
                ),
                waterfallId = waterfallId ?: throw JsonUtil.missingProperty(
                    "waterfallId",
                    "waterfallId", reader
                ),
                zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType = connectionType
                    ?: throw JsonUtil.missingProperty(
                        "connectionType", "connection",
                        reader
                    ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency", reader
                ),
                deviceTimeInfo = deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo", reader
                ),
                completionState = completionState
                    ?: throw JsonUtil.missingProperty(
                        "completionState",
                        "completionState", reader
                    ),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Duration,
                id = id as String
            )
        } else {
            // At least one defaulted property was absent, and each bit still set asks the
            // synthetic constructor to use the declared default for that parameter.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the thirteen property types in declaration order, then the
                // Int mask and the marker type. They must match the class's synthetic constructor
                // exactly, or getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = Report.Impression.Closed::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, ConnectionType::class.java, AdNetworkType::class.java,
                    String::class.java, Duration::class.java, DeviceTimeInfo::class.java,
                    CompletionState::class.java, PrivacySettings::class.java,
                    Duration::class.java, String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Absent defaulted properties are passed as null and replaced by their defaults
            // because their bits are set, while required ones still throw missingProperty. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType ?: throw JsonUtil.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw JsonUtil.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo",
                    reader
                ),
                completionState ?: throw JsonUtil.missingProperty(
                    "completionState", "completionState",
                    reader
                ),
                privacySettings,
                time,
                id,
                mask,
                null
            )
        }
    }

    /**
     * Writes all thirteen keys, including adNetwork and subNetwork, which are handed to their
     * adapters as they are, even when null.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Closed?) {
        if (value == null) {
            // A null value is passed to Checks.fail and nothing is written. Nullable fields of
            // this type need the adapter wrapped with nullSafe().
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // The key "connection" must match options index 4, or this output would not read back
        // through fromJson.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        durationAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value.completionState)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        durationAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Returns a label naming this adapter and its target type, built by StringFormatter.
     */
    override fun toString(): String {
        return StringFormatter.build(46, "GeneratedJsonAdapter(Report.Impression.Closed)")
    }
}
