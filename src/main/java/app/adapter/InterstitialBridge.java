/*
 * An interstitial subtype of AdNetworkBridge that declares nothing more.
 */
package app.adapter;

import bridge.AdNetworkBridge;

public interface InterstitialBridge extends AdNetworkBridge {
}
