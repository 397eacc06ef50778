/*
 * Keeps one adapter per ad type for a single ad network, in insertion order.
 */
package mediation;

import java.util.LinkedHashMap;

import ads.AdType;

import logging.Logger;

import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType;

import kotlin.Pair;

public final class AdapterRegistry {

    public final AdNetworkType network;
    public final LinkedHashMap adapters;

    public AdapterRegistry(AdNetworkType network) {
        this.adapters = new LinkedHashMap();
        this.network = network;
    }

    public final void register(AdType type, AdAdapter adapter) {
        type.getClass();
        adapter.getClass();
        AdType adType = adapter.getType();
        // An adapter whose own type differs from the key is logged with the expected and provided
        // types and then dropped, leaving any earlier entry in place.
        if (type != adType) {
            Pair expected = new Pair("Expected", type);
            Pair provided = new Pair("Provided", adapter.getType());
            Logger logger = Logger.instance;
            logger.error("Mediator", "Adapter", "Provided adapter in registry does not have a valid type", expected, provided);
            return;
        }

        LinkedHashMap registered = this.adapters;
        // Registering a second adapter for the same type replaces the earlier one.
        registered.put(type, adapter);
    }
}
