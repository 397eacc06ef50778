/*
 * Reads and writes Report.Impression.Rewarded values as JSON objects through Moshi. Delegate
 * adapters are fetched once per field type when the adapter is built. fromJson routes each known
 * key to its delegate and skips unknown ones. It keeps a mask of which defaulted fields
 * (privacySettings, time, id) were present, then builds the object either through the normal
 * constructor or through a cached reflective call to the synthetic defaults constructor. toJson
 * emits the twelve keys in a fixed order that matches the option list.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.ads.actions.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration

/**
 * Apart from constructorRef, every field is assigned once when the adapter is created.
 */
class Report_Impression_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Rewarded>() {
    /**
     * Positions here are the numbers the when in fromJson switches on, so the list order and the
     * branch numbers must change together. "connection" is the wire name of connectionType.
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
        "privacySettings",
        "time",
        "id"
    )

    /**
     * One String adapter serves requestId, waterfallId, zoneId, configId and id, each null-checked
     * after reading.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    val adNetworkAdapter: JsonAdapter<AdNetworkType> =
        moshi.adapter(AdNetworkType::class.java, emptySet(), "adNetwork")

    /**
     * Used only for subNetwork. Its read is not null-checked, so subNetwork may stay null.
     */
    val subNetworkAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Serves both Duration fields: requestResponseLatency and time.
     */
    val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "requestResponseLatency")

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Set lazily by the first fromJson call that needs default values. Racing first calls may each
     * perform the lookup, and the last write remains.
     */
    @Volatile
    var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    /**
     * Locals collect values in whatever key order the JSON uses. A duplicated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
        reader.beginObject()

        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetworkType? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Starts as all ones. Reading privacySettings, time or id clears bit 9, 10 or 11
        // respectively; these are their zero-based parameter positions. Bits still set at the end
        // ask the synthetic constructor to substitute defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so the loop resumes on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required field: an explicit null throws here, and a missing key throws after the
                // loop through missingProperty.
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw JsonUtil.unexpectedNull("requestId", "requestId", reader)
                    }
                }

                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw JsonUtil.unexpectedNull("waterfallId", "waterfallId", reader)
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

                // Reports both the property name connectionType and the JSON key "connection" in
                // the error.
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw JsonUtil.unexpectedNull("connectionType", "connection", reader)
                    }
                }

                // Accepted as null or absent without error. No mask bit is involved, so the
                // constructor receives whatever was read, null included.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)

                6 -> subNetwork = subNetworkAdapter.fromJson(reader)

                7 -> {
                    requestResponseLatency = durationAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw JsonUtil.unexpectedNull(
                            "requestResponseLatency", "requestResponseLatency", reader
                        )
                    }
                }

                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw JsonUtil.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw JsonUtil.unexpectedNull(
                            "privacySettings", "privacySettings", reader
                        )
                    }
                    // Marks privacySettings as present by clearing 0x200, so its default is
                    // skipped.
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    time = durationAdapter.fromJson(reader)
                    if (time == null) {
                        throw JsonUtil.unexpectedNull("time", "time", reader)
                    }
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0x800.inv()
                }
            }
        }
        // Closes the object before construction, so the reader sits past it whether fromJson
        // returns or throws.
        reader.endObject()
        // Example: if privacySettings and time are present but id is not, the mask is -1 with
        // 0x200 and 0x400 cleared, 0xfffff9ff. That is not 0xfffff1ff, so construction goes
        // reflective. When the mask does equal 0xfffff1ff, all three were read non-null, which is
        // why the casts below hold.
        if (mask == 0xfffff1ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Report.Impression.Rewarded(
                requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId
                    ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType = connectionType
                    ?: throw JsonUtil.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
                    ?: throw JsonUtil.missingProperty(
                        "requestResponseLatency", "requestResponseLatency", reader
                    ),
                deviceTimeInfo = deviceTimeInfo
                    ?: throw JsonUtil.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Duration,
                id = id as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Report.Impression.Rewarded> = constructorRef
                ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectionType::class.java,
                    AdNetworkType::class.java,
                    String::class.java,
                    Duration::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Duration::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Arguments are the twelve fields in order, the mask, and null for the marker
            // parameter. Required fields throw if absent. The defaulted ones may be null here, and
            // the constructor replaces each whose bit is still set with its default.
            return localConstructor.newInstance(
                requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType ?: throw JsonUtil.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                deviceTimeInfo ?: throw JsonUtil.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws rather than producing JSON null; wrapping this adapter with nullSafe
     * handles nullable values. Output key order matches options.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)

        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)

        // The key "connection" is written for connectionType so that fromJson can read it back
        // into the same field.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)

        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)

        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)

        writer.name("requestResponseLatency")
        durationAdapter.toJson(writer, value_.requestResponseLatency)

        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)

        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)

        writer.name("time")
        durationAdapter.toJson(writer, value_.time)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.endObject()
    }

    /**
     * Capacity 48 matches the length of the appended text.
     */
    override fun toString(): String {
        return buildString(48) { append("GeneratedJsonAdapter(Report.Impression.Rewarded)") }
    }

}
