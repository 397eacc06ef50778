package ir.tapsell.mediation.network.model;

/** An ad network entry of the adNetworks config response, as the server names it. */
public final class RawAdNetworkConfig {
    public final String adNetwork;
    public final String appId;

    public RawAdNetworkConfig(String adNetwork, String appId) {
        this.adNetwork = adNetwork;
        this.appId = appId;
    }
}
