package providers

import ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.gdpr.AdapterGdprManager

/** The consent managers of the ad networks built into the app, by network. */
object Providers {
    @JvmStatic
    fun provide(): Map<AdNetworkType, AdapterGdprManager<*>> =
        mapOf(AdNetworkType.Legacy to LegacyGdprManager())
}
