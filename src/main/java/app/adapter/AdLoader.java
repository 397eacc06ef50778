/*
 * Looks up an AdResponse stored under an ad id and hands it to a DeferredAction on the UI thread
 * through TapsellDispatch, together with the activity and impression tracker. A miss raises
 * AdNotFoundException for the legacy network type and this loader's adType. InterstitialAdapter
 * and RewardedAdapter each own one loader and differ only in its adType.
 */
package app.adapter;

import android.app.Activity;

import app.tasks.TapsellDispatch;
import app.tasks.DeferredAction;

import ads.AdType;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class AdLoader {
    public final AdType adType;
    /**
     * Maps an ad id to its AdResponse; loadAd reads an entry without removing it.
     */
    public final LinkedHashMap loadedAds;

    public AdLoader(AdType adType) {
        adType.getClass();
        this.loadedAds = new LinkedHashMap();
        this.adType = adType;
    }

    public final void loadAd(Activity activity, String adId, mediation.ImpressionTracker impression) {
        AdResponse adResponse = (AdResponse)this.loadedAds.get(adId);
        Unit unit = null;
        if(adResponse != null) {
            TapsellDispatch.executeOnUi(new DeferredAction(activity, adResponse, impression, this, 7));
            unit = Unit.INSTANCE;
        }

        // unit stays null only when the lookup missed, so that case alone throws.
        if(unit == null) {
            throw sneakyThrow(new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Legacy, this.adType, adId));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so any Throwable passes through unchanged.
        throw (T) thrown;
    }
}
