/*
 * Reports the mediation sends about fills, refills, revenue and each stage of a shown ad. All of
 * them share the request, zone, network, timing and privacy fields. Each subclass adds only its
 * own fields, such as the fill result, the revenue, the completion state or the failure message.
 * The last three constructor parameters, privacy settings, time and id, have defaults that are
 * taken when the report is built. @JvmOverloads gives Java callers overloads that drop these from
 * the end.
 */
package ir.tapsell.mediation.report

import app.ads.actions.ConnectionType
import app.ads.actions.FillResult
import app.advertising.Duration
import app.utils.IdGenerator
import com.squareup.moshi.JsonClass
import completion.CompletionState
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import privacy.PrivacyConfig
import timeutil.Durations

/** Mediation report sent to the server; equal by id. */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    val connectionType: ConnectionType,
    val adNetwork: AdNetworkType?,
    val subNetwork: String?,
    val requestResponseLatency: Duration,
    val deviceTimeInfo: DeviceTimeInfo,
    val privacySettings: PrivacySettings,
    val time: Duration,
    val id: String,
) {

    /**
     * Only the id counts, so a Fill and a Revenue that share an id are equal, and two reports that
     * share an id collapse into one entry of a set or map.
     */
    final override fun equals(other: Any?): Boolean = other is Report && id == other.id

    /**
     * Hashes the id alone, which keeps hashing consistent with equals.
     */
    final override fun hashCode(): Int = id.hashCode()

    @JsonClass(generateAdapter = true)
    class Fill @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetworkType?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        val waterfallId: String,
        val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = currentPrivacySettings(),
        time: Duration = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

    /**
     * Has the same fields as Fill without a waterfallId, so positional callers must not pass one.
     */
    @JsonClass(generateAdapter = true)
    class Refill @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetworkType?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = currentPrivacySettings(),
        time: Duration = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

    /**
     * Here deviceTimeInfo comes before waterfallId and revenue, while Fill takes it after its
     * result. Positional callers must follow each class's own order.
     */
    @JsonClass(generateAdapter = true)
    class Revenue @JvmOverloads constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetworkType?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        deviceTimeInfo: DeviceTimeInfo,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = currentPrivacySettings(),
        time: Duration = now(),
        id: String = IdGenerator.generateId(),
    ) : Report(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

    /** Reports of one shown ad; waterfallId comes before zoneId. */
    sealed class Impression(
        requestId: String,
        val waterfallId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetworkType?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings,
        time: Duration,
        id: String,
    ) : Report(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id) {

        // Initial, Clicked, Rewarded and Verified add no fields of their own and differ only in
        // their class. Each takes nine required arguments before the three defaulted ones.
        @JsonClass(generateAdapter = true)
        class Initial @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Clicked @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Rewarded @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        @JsonClass(generateAdapter = true)
        class Verified @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        // completionState sits after deviceTimeInfo and before the defaulted parameters.
        @JsonClass(generateAdapter = true)
        class Closed @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            val completionState: CompletionState,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)

        // message takes the same place that completionState takes in Closed.
        @JsonClass(generateAdapter = true)
        class Failed @JvmOverloads constructor(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType, adNetwork: AdNetworkType?, subNetwork: String?,
            requestResponseLatency: Duration, deviceTimeInfo: DeviceTimeInfo,
            val message: String,
            privacySettings: PrivacySettings = currentPrivacySettings(),
            time: Duration = now(),
            id: String = IdGenerator.generateId(),
        ) : Impression(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id)
    }
}

/**
 * Wall-clock milliseconds since the epoch, taken from the device clock, so the value moves if the
 * clock is changed.
 */
private fun now(): Duration = Durations.millis(System.currentTimeMillis())

/**
 * A snapshot of PrivacyConfig at construction, so a later change of consent does not alter a
 * report that is already built.
 */
private fun currentPrivacySettings(): PrivacySettings =
    PrivacySettings(PrivacyConfig.consentStatus, PrivacyConfig.restricted, PrivacyConfig.consentString)
