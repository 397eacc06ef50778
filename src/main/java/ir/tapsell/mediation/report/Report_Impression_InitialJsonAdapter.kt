/*
 * Converts Report.Impression.Initial values to and from JSON objects through Moshi. The
 * constructor asks Moshi for one delegate adapter per field type. fromJson matches each incoming
 * key against a fixed option list, hands the value to the matching delegate, and records in a bit
 * mask which of the last three fields were present. After the object closes, it calls the
 * constructor directly if all three were seen; otherwise it looks up and caches Kotlin's synthetic
 * defaults constructor and passes the mask so their defaults apply. toJson writes all twelve keys
 * back in the same fixed order.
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
 * The only state that changes after construction is the cached reflective constructor; the
 * delegate adapters and options are set once here.
 */
class Report_Impression_InitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Initial>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered 0 to 11 in exactly this order. Inserting or reordering a name shifts every branch.
     * The JSON key "connection" feeds the property connectionType.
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
     * Shared by the five String fields that must not be null: requestId, waterfallId, zoneId,
     * configId and id.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    val adNetworkAdapter: JsonAdapter<AdNetworkType> =
        moshi.adapter(AdNetworkType::class.java, emptySet(), "adNetwork")

    /**
     * subNetwork gets its own adapter because its result may stay null; no null check follows its
     * read.
     */
    val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Used for both requestResponseLatency and time, the two Duration fields.
     */
    val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "requestResponseLatency")

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    var constructorRef: Constructor<Report.Impression.Initial>? = null

    /**
     * Keys may arrive in any order. Each local stays null until its key is seen, and a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Initial {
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
        // Every bit starts set. Bits 9, 10 and 11 (0x200, 0x400, 0x800) belong to privacySettings,
        // time and id, the zero-based 9th to 11th constructor parameters. Reading one of these
        // fields clears its bit. A bit left set tells the synthetic constructor to use that
        // parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key when a key is not in options.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here at once with unexpectedNull. An absent key is
                // caught only after the loop, by missingProperty.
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

                // The error names the Kotlin property first and the JSON key second, and the two
                // differ only for this field.
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw JsonUtil.unexpectedNull("connectionType", "connection", reader)
                    }
                }

                // No null check is made: a null or absent adNetwork stays null. No mask bit is
                // cleared, so null is handed to the constructor as the value.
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
                    // Clearing bit 9 marks privacySettings as supplied, so the constructor will
                    // not replace it with its default.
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
        // Consumes the closing brace before any object is built, leaving the reader past this
        // object.
        reader.endObject()
        // For example, with all three defaulted keys present, -1 with bits 9–11 cleared is
        // 0xfffff1ff and the plain constructor runs. If id is absent, only bits 9 and 10 are
        // cleared, giving 0xfffff9ff, and the reflective branch runs. The casts below on
        // privacySettings, time and id cannot fail, because equality proves each was read and each
        // read rejects null.
        if (mask == 0xfffff1ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Report.Impression.Initial(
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
            val localConstructor: Constructor<Report.Impression.Initial> = constructorRef
                ?: Report.Impression.Initial::class.java.getDeclaredConstructor(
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

            // The argument list is the twelve fields in declaration order, then the mask, then
            // null for the marker parameter that getDeclaredConstructor also matched. Required
            // fields still throw missingProperty, so only privacySettings, time and id may arrive
            // here as null. A set bit makes the constructor ignore that null and compute the
            // default instead.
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
     * Throws on a null value instead of writing a JSON null; callers that need null output wrap
     * this adapter with nullSafe. Keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Initial?) {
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

        // Written under "connection" rather than the property name, matching the key that fromJson
        // maps to connectionType.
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
     * The capacity of 47 is exactly the length of the appended text.
     */
    override fun toString(): String {
        return buildString(47) { append("GeneratedJsonAdapter(Report.Impression.Initial)") }
    }

}
