package ir.tapsell.mediation.ad.request;

import ads.mediation.FillStatus;
import ir.tapsell.mediation.adnetwork.AdNetwork;

/** How one ad network of a waterfall answered a fill request; listed in fill reports. */
public final class AdNetworkFillResponse {
    public final AdNetwork.AdNetworkType adNetwork;
    public final FillStatus status;

    public AdNetworkFillResponse(AdNetwork.AdNetworkType adNetwork, FillStatus status) {
        this.adNetwork = adNetwork;
        this.status = status;
    }

    @Override
    public String toString() {
        return "AdNetworkFillResponse(adNetwork=" + adNetwork + ", status=" + status + ")";
    }
}
