/*
 * Hands out an ad's fill info at most once and resolves the adapter that shows an ad. claimAdInfo
 * rejects ids already in shownAdIds and looks the id up in the store's secondary map. It records
 * the id only on a hit. showAd asks the AdSession for an adapter by network and type. The tracker
 * argument is null-checked but not kept.
 */
package app.ads.actions;

import android.util.Log;

import ads.AdEventListener;
import ads.AdType;
import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.report.AdReportManager;
import mediation.AdAdapter;
import results.AdapterLookup;
import app.dispatch2.Dispatcher2;
import tracking.EventTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AdShowController {
    public final Dispatcher2 adStore;
    public final AdSession state;
    public final AdReportManager reportSender;
    public final ArrayList shownAdIds;

    public AdShowController(Dispatcher2 adStore, AdSession state, EventTracker tracker, AdReportManager reportSender) {
        adStore.getClass();
        state.getClass();
        tracker.getClass();
        this.adStore = adStore;
        this.state = state;
        this.reportSender = reportSender;
        this.shownAdIds = new ArrayList<>();
    }

    public final AdFillInfo claimAdInfo(String adId, AdEventListener listener) {
        ArrayList shown = this.shownAdIds;
        // A repeated id is reported through the listener. An unknown id is only logged, and the
        // listener is not called. Both cases return null.
        if (shown.contains(adId)) {
            listener.onAdFailed("The ad has already been shown.");
            return null;
        }
        Dispatcher2 store = this.adStore;
        store.getClass();
        AdFillInfo info = (AdFillInfo) ((LinkedHashMap) store.secondary).get(adId);
        if (info != null) {
            // Recorded before returning, so a second claim for the same id fails. Ids are never
            // removed in this class, so the list grows with each claimed ad.
            shown.add(adId);
            return info;
        }
        Log.e("Lumora", "Show ad was invoked with an invalid ad id.");
        return null;
    }

    public final AdAdapter showAd(AdNetwork.AdNetworkType network, AdType type) {
        try {
            AdapterLookup lookup = this.state.findAdapter(network, type);

            // Any lookup result other than AdapterFound, including null, becomes a
            // TapsellException naming the ad type.
            if (!(lookup instanceof AdapterFound)) {
                throw new TapsellException("Internal Error occurred in Lumora trying to show an ad with type: " + type);
            }

            return ((AdapterFound) lookup).adapter;
        } catch (Throwable error) {
            // Rethrows errors from findAdapter, and the TapsellException above, unchanged. The
            // outer throw is never reached, because rethrowUnchecked always throws.
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is not checked at runtime because of erasure, so the original throwable
        // leaves as is, even when it is a checked exception.
        throw (T) thrown;
    }
}
