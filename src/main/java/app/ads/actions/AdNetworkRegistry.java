/*
 * Holds a RequestStateStore and two insertion-ordered maps for initialized networks and init
 * states. Both maps start empty, and only the store is null-checked.
 */
package app.ads.actions;

import actions.RequestStateStore;
import java.util.LinkedHashMap;

public final class AdNetworkRegistry {
    public final RequestStateStore source;
    public final LinkedHashMap initializedNetworks;
    public final LinkedHashMap initStates;

    public AdNetworkRegistry(RequestStateStore source) {
        source.getClass();
        this.source = source;
        this.initializedNetworks = new LinkedHashMap<>();
        this.initStates = new LinkedHashMap<>();
    }
}
