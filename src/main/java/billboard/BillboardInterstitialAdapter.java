/*
 * Adapts billboard ads to mediation.InterstitialAdapter. showInterstitial builds an interstitial
 * request and passes it, with the ad sources, to loader.requestAds, wrapping the handler in an
 * AdCallbackAdapter. loadInterstitial looks up an ad id in adsByKey by its key; when one is found
 * it queues an ActionRunnable through TapsellDispatch.executeOnUi, and when none is found it
 * throws AdNotFoundException.
 */
package billboard;

import android.app.Activity;

import ads.mediation.InterstitialWaterfallRequest;
import app.ads.actions.AdNetworkResponseHandler;
import app.dispatch2.AdCallbackAdapter;
import billboard.BillboardModule;
import app.install.ActionRunnable;
import app.tasks.TapsellDispatch;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.billboard.ad.load.AdRequest$Interstitial;
import mediation.InterstitialImpression;

import java.util.LinkedHashMap;
import java.util.List;

public final class BillboardInterstitialAdapter extends mediation.InterstitialAdapter {
    public final AdLoader loader;
    public final BillboardModule scheduler;
    public final AdLoader fallbackLoader;
    public final LinkedHashMap adsByKey;

    public BillboardInterstitialAdapter(AdLoader loader, BillboardModule scheduler, AdLoader fallbackLoader) {
        // loader and fallbackLoader are checked for null here, but scheduler is not.
        loader.getClass();
        fallbackLoader.getClass();
        this.loader = loader;
        this.scheduler = scheduler;
        this.fallbackLoader = fallbackLoader;
        this.adsByKey = new LinkedHashMap();
    }

    @Override
    public final void showInterstitial(InterstitialWaterfallRequest request, Activity activity, AdNetworkResponseHandler handler) {
        // request.third is cast to String to build the request and request.first to List for the
        // sources, so any other runtime type throws ClassCastException.
        AdRequest$Interstitial interstitial = new AdRequest$Interstitial((String) request.third);
        List adSources = (List) request.first;
        AdCallbackAdapter callback = new AdCallbackAdapter(this, 27, handler);
        this.loader.requestAds(interstitial, adSources, callback);
    }

    @Override
    public final void loadInterstitial(String adKey, Activity activity, InterstitialImpression impression) {
        try {
            String adId = (String) this.adsByKey.get(adKey);
            kotlin.Unit unit;
            if (adId != null) {
                TapsellDispatch.executeOnUi(new ActionRunnable(this, 21, adId, impression));
                unit = kotlin.Unit.INSTANCE;
            } else {
                unit = null;
            }
            // A null unit means the key had no ad id, and this is the only path that throws
            // AdNotFoundException.
            if (unit == null) {
                throw new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Tapsell, this.type, adKey);
            }
        } catch (Throwable throwable) {
            // The throwable is passed on unchanged rather than wrapped, so callers see the
            // AdNotFoundException itself.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original object and never
        // returns.
        throw (T) thrown;
    }
}
