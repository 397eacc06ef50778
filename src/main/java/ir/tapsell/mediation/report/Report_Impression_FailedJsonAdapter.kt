/*
 * Serializes Report.Impression.Failed to and from JSON objects with Moshi, using the same scheme
 * as the Closed adapter, except that a required String message takes the place of completionState
 * at index 9. Reading maps keys to indices through options, throws on explicit nulls for
 * non-nullable properties, and tracks with a bitmask whether privacySettings, time and id, the
 * only defaulted properties, were present. When all three were present, the primary constructor is
 * called directly. Otherwise a synthetic default-arguments constructor is found by reflection,
 * cached in constructorRef and invoked with the mask. Writing emits the thirteen keys in options
 * order.
 */
package ir.tapsell.mediation.report

import app.dispatch4.Checks
import app.ads.actions.ConnectionType
import text.GeneratedNames as StringFormatter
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
 * Child adapters are obtained eagerly when this adapter is constructed, so the Moshi instance must
 * support every property type by then.
 */
class Report_Impression_FailedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Failed>() {

    /**
     * The index of each name here is the case number in fromJson's when. Reordering or inserting
     * names breaks that mapping and the mask branches at 10, 11 and 12.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestId",
            "waterfallId",
            "zoneId",
            "configId",
            "connection",
            "adNetwork",
            "subNetwork",
            "requestResponseLatency",
            "deviceTimeInfo",
            "message",
            "privacySettings",
            "time",
            "id"
        )

    /**
     * One non-null String adapter serves requestId, waterfallId, zoneId, configId, message and id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "requestId"
    )

    /**
     * Used for connectionType, whose JSON key is "connection".
     */
    val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java,
        emptySet(),
        "connectionType"
    )

    /**
     * Nullable type because adNetwork is stored without a null check and has no default bit.
     */
    val adNetworkAdapter: JsonAdapter<AdNetworkType?> = moshi.adapter(
        AdNetworkType::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * Separate nullable String adapter so that a null subNetwork is kept rather than rejected.
     */
    val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "subNetwork"
    )

    /**
     * Shared by requestResponseLatency and time.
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

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings"
    )


    @Volatile
    var constructorRef: Constructor<Report.Impression.Failed>? =
        null

    /**
     * Consumes exactly one JSON object and returns a Failed. A null value for a non-nullable
     * property throws while reading, and a missing required key throws after endObject.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Failed {
        reader.beginObject()
        // Bits cleared below mark the defaulted properties found in the JSON.
        var mask = -1
        // Null here means the key has not been seen; the missingProperty checks after the loop
        // rely on this.
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetworkType? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var message: String? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Repeated keys overwrite earlier values, and a bit that is already cleared stays cleared,
        // so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names map to -1. The name and its full value, nested or not, are
                    // skipped so the next iteration starts at a key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The unexpectedNull error is thrown only for a key present with a JSON null,
                    // distinct from an absent key.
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
                    // The error lists the property name and the differing JSON key "connection".
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw JsonUtil.unexpectedNull(
                            "connectionType", "connection",
                            reader
                        )
                    }
                }
                5 -> {
                    // Accepted as is, null included, and left null when the key is absent.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    // Accepted as is, null included, and left null when the key is absent.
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
                    // message is required: a JSON null throws here, and a missing key throws
                    // missingProperty after the loop, since it has no mask bit.
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw JsonUtil.unexpectedNull("message", "message", reader)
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
                    // Bit 10 (0x400) matches privacySettings' position among the constructor
                    // parameters, and clearing it keeps the read value instead of the default.
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    time = durationAdapter.fromJson(reader)
                    if (time == null) {
                        throw JsonUtil.unexpectedNull("time", "time", reader)
                    }
                    // Bit 11 (0x800) matches the position of time among the constructor
                    // parameters.
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                    // Bit 12 (0x1000) matches the position of id among the constructor parameters.
                    mask = mask and 0x1000.inv()
                }
            }
        }
        // Must run before building the result, so that missing required keys are reported only
        // once the object is fully read.
        reader.endObject()
        // -7169 is -1 with 0x400 + 0x800 + 0x1000 = 7168 cleared, reached only when all three
        // defaulted keys appeared. For example, omitting "id" and "privacySettings" gives -1 -
        // 2048 = -2049, which uses the reflective path.
        if (mask == -7169) {
            // The unchecked casts hold because a bit is cleared only after its value passed the
            // null check.
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Failed(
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
                message = message ?: throw JsonUtil.missingProperty("message", "message", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Duration,
                id = id as String
            )
        } else {
            // Reached when one or more defaulted keys were absent; their set bits select the
            // declared defaults.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The lookup lists the thirteen property types in declaration order, then the Int
                // mask and the marker type. Any mismatch with the class makes
                // getDeclaredConstructor throw.
                localConstructor = Report.Impression.Failed::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        AdNetworkType::class.java,
                        String::class.java,
                        Duration::class.java,
                        DeviceTimeInfo::class.java,
                        String::class.java,
                        PrivacySettings::class.java,
                        Duration::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        // Stores the constructor so that later reads skip the reflective lookup.
                        constructorRef = it
                    }
            }
            // Nulls for absent defaulted properties are replaced by their defaults, selected by
            // the set bits. Required properties throw missingProperty if they are still null, and
            // the last null fills the marker parameter.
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
                message ?: throw JsonUtil.missingProperty("message", "message", reader),
                privacySettings,
                time,
                id,
                mask,
                null
            )
        }
    }

    /**
     * Writes all thirteen properties in a fixed order, passing nullable adNetwork and subNetwork
     * to their adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?) {
        if (value == null) {
            // A null value goes to Checks.fail and produces no output. Writing a nullable Failed
            // needs the adapter wrapped with nullSafe().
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
        // Reuses stringAdapter, which matches message being a required non-null String when read
        // back.
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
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
        return StringFormatter.build(46, "GeneratedJsonAdapter(Report.Impression.Failed)")
    }
}
