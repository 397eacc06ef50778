package app.ads.actions

import android.content.Context
import android.telephony.TelephonyManager
import app.advertising.ActionInput
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.support.DispatchHolder
import app.tasks.MediationRegistry
import core.AppContext
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.sdk.AdRepositoryHelper
import ir.tapsell.sdk.ContextStore
import logging.Logger
import reporting.ApiFactory

/**
 * The mediation server courier of the ad side: its [api] (waterfalls, ad networks config, reports)
 * goes to the same base URL as the core's courier, and it maps the server's models to the
 * mediator's.
 */
class WaterfallMapper(actionInput: ActionInput, moshiHolder: MoshiHolder, httpAdapter: DispatchHolder) {
    @JvmField
    val context: Context = actionInput.context

    @JvmField
    val api: AdNetworkApi

    /** Null on a device without telephony. */
    @JvmField
    val telephonyManager: Lazy<TelephonyManager?> =
        lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? }

    /** The extra params every waterfall request carries; no package is checked by default, so none. */
    @JvmField
    val defaultExtras: Lazy<Map<String, Boolean>?> = lazy { null }

    init {
        val key = AdRepositoryHelper.BASE_URL_KEY
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(context)), key)
            ?: throw IllegalStateException("Manifest meta-data '$key' is not set")
        api = ApiFactory(moshiHolder.moshi).create(baseUrl, AdNetworkApi::class.java, httpAdapter.httpClient)
    }

    /** The connection the requests go over. */
    fun getNetworkType(): ConnectionType = ContextStore(context, 15).v()

    /** The waterfall entries of the networks this SDK knows; entries of other networks are dropped. */
    fun convert(waterfall: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> = waterfall.mapNotNull { raw ->
        val network = adNetworkOf(raw.adNetwork) ?: return@mapNotNull null
        when (raw) {
            is RawAdNetworkAdConfig.Interstitial ->
                AdNetworkAdConfig.Interstitial(network, raw.zoneId, raw.gapTime, raw.timeout, raw.kind)
            is RawAdNetworkAdConfig.Rewarded ->
                AdNetworkAdConfig.Rewarded(network, raw.zoneId, raw.gapTime, raw.timeout, raw.kind)
            is RawAdNetworkAdConfig.Banner ->
                AdNetworkAdConfig.Banner(network, raw.zoneId, raw.gapTime, raw.timeout, raw.kind)
            is RawAdNetworkAdConfig.AppOpen ->
                AdNetworkAdConfig.AppOpen(network, raw.zoneId, raw.gapTime, raw.timeout, raw.kind)
            is RawAdNetworkAdConfig.PreRoll ->
                AdNetworkAdConfig.PreRoll(network, raw.zoneId, raw.gapTime, raw.timeout, raw.kind)
            is RawAdNetworkAdConfig.Native ->
                AdNetworkAdConfig.Native(network, raw.zoneId, raw.gapTime, raw.timeout, raw.nativeVideoOnly, raw.options)
        }
    }

    /** The config of each enabled ad network this SDK knows. */
    @JvmName("fetchAdNetworksConfig")
    suspend fun fetchAdNetworksConfig(): Result<List<AdNetworkConfig>> = runCatching {
        val response = api.getAdNetworksConfig(MediationRegistry.getApplicationId())
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException("HTTP ${response.code()}: ${response.message()}")
        }
        body.adNetworks.mapNotNull { raw -> adNetworkOf(raw.adNetwork)?.let { AdNetworkConfig(it, raw.appId) } }
    }

    private fun adNetworkOf(name: String): AdNetwork.AdNetworkType? =
        AdNetwork.AdNetworkType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: null.also { Logger.warn("Mediator", "Unknown adNetwork was received from the server", "AdNetwork" to name) }

    companion object {
        @Volatile
        private var instance: WaterfallMapper? = null

        /** The one courier, built on first use from the core component. */
        @JvmStatic
        fun shared(): WaterfallMapper = instance ?: synchronized(this) {
            instance ?: run {
                val core = MediationRegistry.getInitializer(AppContext::class.java)
                    ?: throw IllegalStateException("The core component is not initialized")
                WaterfallMapper(core.createAdController(), core.getMoshi(), core.createHttpAdapter()).also { instance = it }
            }
        }
    }
}
