/*
 * Keeps one process-wide map from ad id to the app's show listener and relays show events to it on
 * the main thread. Open, click and reward leave the listener in place. Close and error remove it,
 * so each subscription gets at most one of those two final callbacks.
 */
package ir.tapsell.sdk.advertiser;

import java.util.HashMap;

import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.ViewUtils;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

/**
 * The show listeners of the legacy SDK, keyed by ad (suggestion) id. Each callback runs on the main
 * thread; closing an ad drops its listener.
 */
public final class TapsellShowListenerManager {
    private static final TapsellShowListenerManager INSTANCE = new TapsellShowListenerManager();

    private final HashMap<String, TapsellAdShowListener> listeners = new HashMap<>();

    private TapsellShowListenerManager() {
    }

    public static TapsellShowListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener is ignored; subscribing again under the same id replaces the earlier
     * listener.
     */
    public synchronized void subscribeAdShowCallbacks(String adId, TapsellAdShowListener listener) {
        if (listener != null) {
            listeners.put(adId, listener);
        }
    }

    /**
     * Only the map access holds the lock, so callbacks are posted after the lock is released.
     */
    private synchronized TapsellAdShowListener listenerOf(String adId, boolean remove) {
        return remove ? listeners.remove(adId) : listeners.get(adId);
    }

    private static String idOf(TapsellAdModel ad) {
        // Must equal the id the listener was subscribed under, since opened is reported from the
        // model and not from an id string.
        return ad.getAdSuggestion().getSuggestionId().toString();
    }

    public void notifyAdOpened(TapsellAdModel ad) {
        final TapsellAdShowListener listener = listenerOf(idOf(ad), false);
        if (listener != null) {
            ViewUtils.post(listener::onOpened);
        }
    }

    public void notifyAdClicked(String adId) {
        final TapsellAdShowListener listener = listenerOf(adId, false);
        if (listener != null) {
            ViewUtils.post(listener::onAdClicked);
        }
    }

    public void notifyRewarded(String adId, final boolean completed) {
        final TapsellAdShowListener listener = listenerOf(adId, false);
        if (listener != null) {
            ViewUtils.post(() -> listener.onRewarded(completed));
        }
    }

    public void notifyAdClosed(String adId) {
        final TapsellAdShowListener listener = listenerOf(adId, true);
        if (listener != null) {
            ViewUtils.post(listener::onClosed);
        }
    }

    public void notifyError(String adId, final String message) {
        final TapsellAdShowListener listener = listenerOf(adId, true);
        if (listener != null) {
            ViewUtils.post(() -> listener.onError(message));
        }
    }
}
