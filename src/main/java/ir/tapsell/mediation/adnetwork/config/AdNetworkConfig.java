package ir.tapsell.mediation.adnetwork.config;

import ir.tapsell.mediation.adnetwork.AdNetwork;

/** An enabled ad network and the app id it is initialized with. */
public final class AdNetworkConfig {
    public final AdNetwork.AdNetworkType adNetwork;
    public final String appId;

    public AdNetworkConfig(AdNetwork.AdNetworkType adNetwork, String appId) {
        this.adNetwork = adNetwork;
        this.appId = appId;
    }
}
