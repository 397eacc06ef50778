/*
 * Serializes Report.Impression.Clicked to and from a JSON object through Moshi, using one child
 * adapter per property type obtained when the adapter is constructed. fromJson matches keys
 * against options and stores each value in a local variable. It also records in a bit mask whether
 * privacySettings, time and id were supplied. Once the object is closed, it builds the result
 * either directly or, if any of those three was left out, through Kotlin's default-argument
 * constructor, which is looked up once and kept in constructorCache. toJson emits the twelve
 * properties under the same keys, so its output reads back through fromJson.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.internal.Util as JsonUtil
import app.ads.actions.ConnectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import app.advertising.Duration

class Report_Impression_ClickedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Clicked>() {
    /**
     * Each key's position is the index selectName returns, so "requestId" is 0 and "id" is 11;
     * this order differs from the Report.Fill adapter, so branch numbers do not carry over between
     * them. The key "connection" is read into connectionType.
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
     * One String adapter serves requestId, waterfallId, zoneId, configId and id; the nullable
     * subNetwork has its own adapter below.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, JsonUtil.NO_ANNOTATIONS, "requestId")
    val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, JsonUtil.NO_ANNOTATIONS, "connectionType")
    val adNetworkAdapter: JsonAdapter<AdNetworkType?> =
        moshi.adapter(AdNetworkType::class.java, JsonUtil.NO_ANNOTATIONS, "adNetwork")
    val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, JsonUtil.NO_ANNOTATIONS, "subNetwork")
    /**
     * Reused for the time property, which is also a Duration.
     */
    val requestResponseLatencyAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, JsonUtil.NO_ANNOTATIONS, "requestResponseLatency")
    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, JsonUtil.NO_ANNOTATIONS, "deviceTimeInfo")
    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, JsonUtil.NO_ANNOTATIONS, "privacySettings")
    @Volatile
    var constructorCache: Constructor<Report.Impression.Clicked>? = null

    override fun toString() = "GeneratedJsonAdapter(${"Report.Impression.Clicked"})"

    /**
     * Fails with unexpectedNull as soon as a required or defaulted property is given as JSON null,
     * and with missingProperty after endObject if a required property never appeared; the three
     * defaulted properties may be absent.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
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
        // -1 has every bit set; bits 9, 10 and 11 (0x200, 0x400, 0x800) are the constructor
        // positions of privacySettings, time and id, and each is cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId =
                    stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "requestId",
                        "requestId",
                        reader
                    )

                1 -> waterfallId =
                    stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )

                2 -> zoneId =
                    stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("zoneId", "zoneId", reader)

                3 -> configId =
                    stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "configId",
                        "configId",
                        reader
                    )

                4 -> connectionType =
                    connectionTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "connectionType",
                        "connection",
                        reader
                    )

                // No null check and no mask bit, so adNetwork and subNetwork stay null when
                // omitted or given as null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency =
                    requestResponseLatencyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )

                8 -> deviceTimeInfo =
                    deviceTimeInfoAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    )

                9 -> {
                    privacySettings =
                        privacySettingsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    time =
                        requestResponseLatencyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "time",
                            "time",
                            reader
                        )
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    // selectName returned -1 for a key not in options; skipping both the name and
                    // its value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3585 equals -1 - 0xE00, the value left after all three bits are cleared; only then are
        // privacySettings, time and id known to be non-null, so the !! below cannot throw.
        if (mask0 == -3585) {
            return Report.Impression.Clicked(
                requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw JsonUtil.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                ),
                zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw JsonUtil.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo = deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!
            )
        } else {
            // Example: input without "id" and "time" gives mask0 = -1 - 0x200 = -513, leaving bits
            // 10 and 11 set so the constructor applies defaults for time and id. The lookup
            // signature is the twelve property types in declaration order, then Int for the mask
            // and the marker class.
            val localConstructor: Constructor<Report.Impression.Clicked> =
                this.constructorCache ?: Report.Impression.Clicked::class.java.getDeclaredConstructor(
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
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // The nullable locals privacySettings, time and id are passed as they are; where a
            // parameter's bit is set, the constructor replaces the passed null with the default.
            // The final null fills the marker argument.
            return localConstructor.newInstance(
                requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType ?: throw JsonUtil.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                privacySettings,
                time,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * A null value raises NullPointerException instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Key names mirror options and the same child adapters are used, so the written object
            // round-trips through fromJson.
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
            requestResponseLatencyAdapter.toJson(writer, value.requestResponseLatency)
            writer.name("deviceTimeInfo")
            deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
            writer.name("privacySettings")
            privacySettingsAdapter.toJson(writer, value.privacySettings)
            writer.name("time")
            requestResponseLatencyAdapter.toJson(writer, value.time)
            writer.name("id")
            stringAdapter.toJson(writer, value.id)
            writer.endObject()
            return
        }
    }
}
