/*
 * Shared single AdListener instance that adds no members of its own.
 */
package app.ads.actions;

import listeners.AdListener;

public final class DefaultNetworkListener implements AdListener {
    public static final DefaultNetworkListener INSTANCE = new DefaultNetworkListener();
}
