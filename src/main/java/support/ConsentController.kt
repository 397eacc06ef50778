package support

import app.dispatch2.Dispatcher2
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.gdpr.AdapterGdprManager

/**
 * Applies the user's consent: [managers] are the consent managers of the ad networks, by network;
 * [executor] runs the consent steps on the main thread, since the networks' managers take the
 * activity; [store] is the mediator's shared store.
 */
class ConsentController(
    @JvmField val managers: Map<AdNetworkType, AdapterGdprManager<*>>,
    @JvmField val executor: Any,
    @JvmField val store: Dispatcher2,
)
