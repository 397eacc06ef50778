/*
 * Wraps one ArrayList of networks, kept as the same list object with no null check.
 */
package app.ads.actions;

import java.util.ArrayList;

public final class NetworkListHolder {
    public final ArrayList networks;

    public NetworkListHolder(ArrayList networks) {
        this.networks = networks;
    }
}
