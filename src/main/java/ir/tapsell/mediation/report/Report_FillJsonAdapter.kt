/*
 * Converts Report.Fill values to and from JSON objects with Moshi. The constructor obtains one
 * child adapter per property type from the given Moshi instance. fromJson and toJson route each
 * property through those adapters under the key names listed in options. fromJson collects values
 * into local nullable variables and records in a bit mask which of the three defaulted properties
 * appeared. After the object ends, it calls either the primary constructor or, when any of those
 * three was absent, a reflectively found default-argument constructor cached in constructorCache.
 * toJson writes every property under the same keys fromJson reads, so its output parses back.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import app.ads.actions.ConnectionType
import app.ads.actions.FillResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import app.advertising.Duration

class Report_FillJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Fill>() {
    /**
     * The position of each key is the index selectName returns in fromJson, so 0 is requestId and
     * 13 is id; reordering or inserting a key means renumbering every branch there. The JSON keys
     * "connection" and "response" differ from the property names connectionType and fillResponse.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "zoneId", "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency", "waterfallId", "response", "result",
        "deviceTimeInfo", "privacySettings", "time", "id"
    )
    /**
     * Shared by every non-null String property (requestId, zoneId, configId, waterfallId, id); the
     * last argument is only the field name Moshi uses in diagnostics.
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
     * Also used for the time property, since both are Duration values.
     */
    val requestResponseLatencyAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, JsonUtil.NO_ANNOTATIONS, "requestResponseLatency")
    /**
     * Built from a parameterized List<AdNetworkFillResponse> type so Moshi resolves the element
     * adapter; this one adapter decodes the whole "response" array.
     */
    val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdNetworkFillResponse::class.java
            ), JsonUtil.NO_ANNOTATIONS, "fillResponse"
        )
    val resultAdapter: JsonAdapter<FillResult> =
        moshi.adapter(FillResult::class.java, JsonUtil.NO_ANNOTATIONS, "result")
    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, JsonUtil.NO_ANNOTATIONS, "deviceTimeInfo")
    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, JsonUtil.NO_ANNOTATIONS, "privacySettings")
    @Volatile
    var constructorCache: Constructor<Report.Fill>? = null

    override fun toString() = "GeneratedJsonAdapter(${"Report.Fill"})"

    /**
     * A required or defaulted property given as JSON null fails through unexpectedNull at the
     * moment it is read, while a required property that never appears fails through
     * missingProperty only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetworkType? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // All 32 bits start set; branches 11, 12 and 13 clear bit 11 (0x800), bit 12 (0x1000) and
        // bit 13 (0x2000), matching the constructor parameter positions of privacySettings, time
        // and id. A bit still set later marks that parameter as absent so its default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "requestId", "requestId", reader
                    )
                }

                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "zoneId", "zoneId", reader
                    )
                }

                2 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "configId", "configId", reader
                    )
                }

                3 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "connectionType", "connection", reader
                    )
                }

                // adNetwork and subNetwork are optional: no null check and no mask bit, so a JSON
                // null and a missing key both leave them null.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "requestResponseLatency", "requestResponseLatency", reader
                    )

                7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "waterfallId", "waterfallId", reader
                )

                8 -> fillResponse = fillResponseAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "fillResponse", "response", reader
                )

                9 -> result = resultAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "result", "result", reader
                )

                10 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "deviceTimeInfo", "deviceTimeInfo", reader
                )

                11 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "privacySettings", "privacySettings", reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    time = requestResponseLatencyAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "time", "time", reader
                    )
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                -1 -> {
                    // Keys not in options (selectName returned -1) are discarded together with
                    // their values, whatever their structure, so extra fields in the input do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -14337 is -1 with 0x800, 0x1000 and 0x2000 cleared (-1 - 0x3800), meaning
        // privacySettings, time and id were all read; the primary constructor can then be called
        // directly, and the !! below cannot throw because those branches reject null.
        if (mask0 == -14337) {
            return Report.Fill(
                requestId = requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw JsonUtil.missingProperty(
                    "connectionType", "connection", reader
                ),
                adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                waterfallId = waterfallId ?: throw JsonUtil.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                ),
                fillResponse = fillResponse ?: throw JsonUtil.missingProperty(
                    "fillResponse", "response", reader
                ),
                result = result ?: throw JsonUtil.missingProperty("result", "result", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo", reader
                ),
                privacySettings = privacySettings!!, time = time!!, id = id!!
            )
        } else {
            // Reached when at least one defaulted property was missing; for example, with only
            // "time" absent, mask0 is -1 - 0x2800 = -10241, bit 12 stays set, and the constructor
            // substitutes the default for time. The looked-up signature mirrors the property
            // order, then the Int mask and the marker class that identify Kotlin's synthetic
            // default-argument constructor.
            val localConstructor: Constructor<Report.Fill> =
                this.constructorCache ?: Report.Fill::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, ConnectionType::class.java,
                    AdNetworkType::class.java, String::class.java, Duration::class.java, String::class.java,
                    List::class.java, FillResult::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
                    Duration::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorCache = it
                }
            // Arguments are positional, so their order must match the getDeclaredConstructor
            // signature above; required properties are still checked here, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                requestId ?: throw JsonUtil.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw JsonUtil.missingProperty("configId", "configId", reader),
                connectionType ?: throw JsonUtil.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw JsonUtil.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                waterfallId ?: throw JsonUtil.missingProperty("waterfallId", "waterfallId", reader),
                fillResponse ?: throw JsonUtil.missingProperty("fillResponse", "response", reader),
                result ?: throw JsonUtil.missingProperty("result", "result", reader),
                deviceTimeInfo ?: throw JsonUtil.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ), privacySettings, time, id, mask0, null
            )
        }
    }

    /**
     * Throws instead of writing JSON null; callers that need nullable output wrap this adapter
     * with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: Report.Fill?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all fourteen keys in a fixed order, each name followed by its value.
            writer.beginObject()
            writer.name("requestId")
            stringAdapter.toJson(writer, value.requestId)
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
            writer.name("waterfallId")
            stringAdapter.toJson(writer, value.waterfallId)
            writer.name("response")
            fillResponseAdapter.toJson(writer, value.fillResponse)
            writer.name("result")
            resultAdapter.toJson(writer, value.result)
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
