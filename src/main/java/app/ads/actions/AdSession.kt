package app.ads.actions

import ads.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import mediation.AdAdapter
import results.AdapterLookup
import signals.Signal

/**
 * The ad networks of this run: which are enabled, initializing, initialized (with their adapters)
 * or failed. Whoever changes the lists calls [notifyChanged], which emits [changes]. It is built
 * with the mediator's shared store, which it keeps in [store].
 */
class AdSession(@JvmField val store: Any?) {
    @JvmField
    var enabledNetworks: List<AdNetworkType> = emptyList()

    @JvmField
    val initializingNetworks: ArrayList<AdNetworkType> = ArrayList()

    @JvmField
    val initializedNetworks: LinkedHashMap<AdNetworkType, List<AdAdapter>> = LinkedHashMap()

    /** The failure message of each network whose initialization failed. */
    @JvmField
    val failedNetworks: LinkedHashMap<AdNetworkType, String> = LinkedHashMap()

    /** Every network's adapter is built into the app, so every network is supported. */
    @JvmField
    val supportedNetworks: Lazy<Set<AdNetworkType>> = lazy { AdNetworkType.values().toSet() }

    @JvmField
    val changes = Signal()

    fun notifyChanged() {
        changes.emit(true)
    }

    fun findAdapter(network: AdNetworkType, type: AdType): AdapterLookup {
        val adapters = initializedNetworks[network]
            ?: return AdapterNotFound(
                if (initializingNetworks.contains(network)) "The adNetwork is still initializing: $network"
                else "The adNetwork is not initialized: $network"
            )
        val adapter = adapters.firstOrNull { it.type == type }
            ?: return AdapterNotFound("The adNetwork has no adapter for the ad type: $network, $type")
        return AdapterFound(adapter)
    }
}
