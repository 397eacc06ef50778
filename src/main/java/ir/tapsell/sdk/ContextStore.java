package ir.tapsell.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.ads.actions.ConnectionType;

/**
 * Holds the application context for the mediator; v() tells the current connection type, which
 * is carried in each ad request's state and reports. The kind is kept as given.
 */
public final class ContextStore {
    public final Context context;
    public final int kind;

    public ContextStore(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The transport of the active network; NotConnected without one, Unknown when it cannot be read. */
    public ConnectionType v() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return ConnectionType.Unknown;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities == null) {
                return ConnectionType.NotConnected;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return ConnectionType.VPN;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return ConnectionType.Wifi;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return ConnectionType.Mobile;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return ConnectionType.Ethernet;
            }
            return ConnectionType.Unknown;
        } catch (SecurityException e) {
            // Without the network-state permission the type cannot be told.
            return ConnectionType.Unknown;
        }
    }
}
