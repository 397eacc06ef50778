/*
 * Mutable value object pairing an ad network type with its current status, which starts as
 * NotInitializedStatus.
 */
package app.ads.actions;

import ir.tapsell.mediation.adnetwork.AdNetwork;

public final class AdNetworkState {
    public final AdNetwork.AdNetworkType name;
    public NetworkStatus state;

    public AdNetworkState(AdNetwork.AdNetworkType name) {
        name.getClass();
        this.name = name;
        this.state = NotInitializedStatus.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdNetworkState) {
                AdNetworkState other = (AdNetworkState) o;
                // The type is compared with == and the status with equals, so two entries match
                // only when both agree.
                if (this.name == other.name && this.state.equals(other.state)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the name hash plus the status hash. Because state is mutable, the hash
        // changes with it, so an entry should not be changed while it sits in a hash-based
        // collection.
        int i = this.name.hashCode() * 31;
        return this.state.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "AdNetworkState(name=" + this.name + ", state=" + this.state + ")";
    }
}
