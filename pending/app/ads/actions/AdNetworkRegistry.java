package app.ads.actions;

import java.util.LinkedHashMap;

/**
 * source must be non-null. Both maps start empty and keep insertion order.
 */
public final class AdNetworkRegistry {
    public final AdapterProvider source;
    public final LinkedHashMap initializedNetworks;
    public final LinkedHashMap initStates;

    public AdNetworkRegistry(AdapterProvider source) {
        source.getClass();
        this.source = source;
        this.initializedNetworks = new LinkedHashMap<>();
        this.initStates = new LinkedHashMap<>();
    }
}
