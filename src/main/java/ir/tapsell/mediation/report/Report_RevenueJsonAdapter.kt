/*
 * Converts `Report.Revenue` to and from JSON with Moshi. `fromJson` matches each key to an index
 * in `options` and hands the value to a per-type adapter. It rejects explicit nulls for
 * non-nullable properties and records in a bitmask which of the three defaulted properties were
 * read. It then builds the result either through the primary constructor, when all three are
 * present, or through the reflective default-filling constructor, which is cached in a volatile
 * field. `toJson` writes all thirteen properties in a fixed order under the same JSON names.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.ads.actions.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringFormatter
import app.advertising.Duration
import app.dispatch4.Checks
import java.lang.reflect.Constructor
import java.util.Objects

class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {
    /**
     * The position of each name is the index that `selectName` returns, and the `when` branches in
     * `fromJson` depend on it. Reordering, inserting or removing a name here requires renumbering
     * those branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "waterfallId",
        "revenue",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by `requestId`, `zoneId`, `configId`, `waterfallId` and `id`. The last argument only
     * names the property for Moshi's own messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "requestId"
    )

    val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java, emptySet(), "connectionType"
    )

    val adNetworkAdapter: JsonAdapter<AdNetworkType> = moshi.adapter(
        AdNetworkType::class.java, emptySet(), "adNetwork"
    )

    val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "subNetwork"
    )

    /**
     * Reused for both `requestResponseLatency` and `time`.
     */
    val durationAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java, emptySet(), "requestResponseLatency"
    )

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(
        DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo"
    )

    val revenueAdapter: JsonAdapter<AdRevenue> = moshi.adapter(
        AdRevenue::class.java, emptySet(), "revenue"
    )

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java, emptySet(), "privacySettings"
    )

    /**
     * Cache for the reflective constructor. It starts null and is filled on the first read that
     * lacks a defaulted property. Concurrent first calls may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    var constructor: Constructor<Report.Revenue>? = null
    override fun fromJson(reader: JsonReader): Report.Revenue {
        // Starts with every bit set. Bits 10, 11 and 12 (0x400, 0x800, 0x1000) match the
        // constructor parameter positions of `privacySettings`, `time` and `id`. Each bit is
        // cleared once that value is read. A bit that is still set tells Kotlin's default-argument
        // constructor to use that parameter's default.
        var mask: Int = -1
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetworkType? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` returns -1 for names not in `options`. A repeated key is read again and
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val newProp = stringAdapter.fromJson(reader)
                    if (null == newProp) {
                        // The first argument is the Kotlin property name and the second the JSON
                        // key, so the error reports both. Here they are the same.
                        throw JsonUtil.unexpectedNull(
                            "requestId",
                            "requestId",
                            reader
                        )
                    }

                    requestId = newProp
                }

                1 -> {
                    val newProp = stringAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "zoneId",
                            "zoneId",
                            reader
                        )
                    }

                    zoneId = newProp
                }

                2 -> {
                    val newProp = stringAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "configId",
                            "configId",
                            reader
                        )
                    }

                    configId = newProp
                }

                3 -> {
                    val newProp = connectionTypeAdapter.fromJson(reader)
                    if (null == newProp) {
                        // The JSON key "connection" feeds the property `connectionType`, so the
                        // two names differ only for this field.
                        throw JsonUtil.unexpectedNull(
                            "connectionType",
                            "connection",
                            reader
                        )
                    }

                    connectionType = newProp
                }

                4 -> {
                    // No null check and no mask bit. An explicit JSON null or an absent key leaves
                    // this null, and null is passed on to the constructor. The same holds for
                    // `subNetwork` below.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }

                5 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                6 -> {
                    val newProp = durationAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }

                    requestResponseLatency = newProp
                }

                7 -> {
                    val newProp = deviceTimeInfoAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo",
                            reader
                        )
                    }

                    deviceTimeInfo = newProp
                }

                8 -> {
                    val newProp = stringAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "waterfallId",
                            "waterfallId",
                            reader
                        )
                    }

                    waterfallId = newProp
                }

                9 -> {
                    val newProp = revenueAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "revenue",
                            "revenue",
                            reader
                        )
                    }

                    revenue = newProp
                }

                10 -> {
                    val newProp = privacySettingsAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    }

                    privacySettings = newProp
                    // Cleared only after the non-null check, so a cleared bit guarantees a
                    // non-null value. For example, reading only `privacySettings` gives
                    // 0xfffffbff, leaving bits 11 and 12 set.
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    val newProp = durationAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "time",
                            "time",
                            reader
                        )
                    }

                    time = newProp
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    val newProp = stringAdapter.fromJson(reader)
                    if (null == newProp) {
                        throw JsonUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }

                    id = newProp
                    mask = mask and 0x1000.inv()
                }
            }
        }
        // The whole object is consumed before any required-property check, so a missing property
        // is reported only after reading ends.
        reader.endObject()
        // All fields that have default values were present, so the primary constructor can be used.
        if (mask == 0xffffe3ff.toInt()) {
            // Required properties have no mask bit. Absence is detected only by the variable still
            // being null, and each one throws `missingProperty` with the property name and JSON
            // key.
            if (requestId == null) {
                throw JsonUtil.missingProperty(
                    "requestId",
                    "requestId",
                    reader
                )
            }

            if (zoneId == null) {
                throw JsonUtil.missingProperty(
                    "zoneId",
                    "zoneId",
                    reader
                )
            }

            if (configId == null) {
                throw JsonUtil.missingProperty(
                    "configId",
                    "configId",
                    reader
                )
            }

            if (connectionType == null) {
                throw JsonUtil.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                )
            }

            if (requestResponseLatency == null) {
                throw JsonUtil.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                )
            }

            if (deviceTimeInfo == null) {
                throw JsonUtil.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                )
            }

            if (waterfallId == null) {
                throw JsonUtil.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                )
            }

            if (revenue == null) {
                throw JsonUtil.missingProperty(
                    "revenue",
                    "revenue",
                    reader
                )
            }

            // The `requireNonNull` calls below cannot fail here, because reaching this branch
            // means all three mask bits were cleared, and each clear follows a non-null value.
            return Report.Revenue(
                requestId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                deviceTimeInfo,
                waterfallId,
                revenue,
                Objects.requireNonNull<PrivacySettings>(privacySettings),
                Objects.requireNonNull<Duration>(time), Objects.requireNonNull<String>(id)

            )
        }

        // Some defaulted fields are missing; the synthetic constructor fills them in using the mask.
        var localConstructor: Constructor<Report.Revenue>? = this.constructor
        // Looked up once and then reused from the volatile field.
        if (localConstructor == null) {
            // The parameter types must match `Report.Revenue`'s thirteen constructor parameters in
            // order, followed by the `Int` mask and Kotlin's default-constructor marker. Adding or
            // reordering a property means updating this list together with `options`, the `when`
            // branches and `toJson`.
            localConstructor = Report.Revenue::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                ConnectionType::class.java,
                AdNetworkType::class.java,
                String::class.java,
                Duration::class.java,
                DeviceTimeInfo::class.java,
                String::class.java,
                AdRevenue::class.java,
                PrivacySettings::class.java,
                Duration::class.java,
                String::class.java,
                Integer.TYPE,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructor = localConstructor
        }

        // These checks repeat the earlier branch's, since that branch returns and this path must
        // validate on its own.
        if (requestId == null) {
            throw JsonUtil.missingProperty(
                "requestId",
                "requestId",
                reader
            )
        }

        if (zoneId == null) {
            throw JsonUtil.missingProperty(
                "zoneId",
                "zoneId",
                reader
            )
        }

        if (configId == null) {
            throw JsonUtil.missingProperty(
                "configId",
                "configId",
                reader
            )
        }

        if (connectionType == null) {
            throw JsonUtil.missingProperty(
                "connectionType",
                "connection",
                reader
            )
        }

        if (requestResponseLatency == null) {
            throw JsonUtil.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency",
                reader
            )
        }

        if (deviceTimeInfo == null) {
            throw JsonUtil.missingProperty(
                "deviceTimeInfo",
                "deviceTimeInfo",
                reader
            )
        }

        if (waterfallId == null) {
            throw JsonUtil.missingProperty(
                "waterfallId",
                "waterfallId",
                reader
            )
        }

        if (revenue == null) {
            throw JsonUtil.missingProperty(
                "revenue",
                "revenue",
                reader
            )
        }

        // Defaulted properties that were never read are passed as null, and the mask tells the
        // constructor to replace them with defaults. With mask 0xfffffbff, the read
        // `privacySettings` is kept while `time` and `id` get their defaults. The trailing null
        // fills the marker parameter.
        val result = localConstructor.newInstance(
            requestId,
            zoneId,
            configId,
            connectionType,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            deviceTimeInfo,
            waterfallId,
            revenue,
            privacySettings,
            time,
            id,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
        // A null value is reported through `Checks.fail` and nothing is written. Nullable values
        // have to go through `.nullSafe()`.
        if (null == value_) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        // Written under "connection" to match index 3 in `options`, so output read back by
        // `fromJson` lands in `connectionType`.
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
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("revenue")
        revenueAdapter.toJson(writer, value_.revenue)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        durationAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // Describes this adapter with its `Report.Revenue` label, built through `StringFormatter`.
        return StringFormatter.build(36, "GeneratedJsonAdapter(Report.Revenue)")
    }
}
