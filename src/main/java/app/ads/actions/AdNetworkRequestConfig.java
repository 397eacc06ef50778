/*
 * Pairs an ad network with a list of ids and gives the pair value equality over both. Nothing is
 * null-checked, so ids must be non-null for equals, hashCode and toString to work as written.
 */
package app.ads.actions;

import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.List;

public final class AdNetworkRequestConfig {
    public final AdNetwork.AdNetworkType adNetwork;
    public final List ids;

    public AdNetworkRequestConfig(AdNetwork.AdNetworkType adNetwork, List ids) {
        this.adNetwork = adNetwork;
        this.ids = ids;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdNetworkRequestConfig) {
                AdNetworkRequestConfig other = (AdNetworkRequestConfig) o;
                // Network is compared by reference; ids use List.equals, so order and content must
                // both match.
                if (this.adNetwork == other.adNetwork && this.ids.equals(other.ids)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 × network hash + ids hash, matching the two fields equals checks.
        int i = this.adNetwork.hashCode() * 31;
        return this.ids.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "AdNetworkRequestConfig(adNetwork=" + this.adNetwork + ", ids=" + this.ids + ")";
    }
}
