/*
 * Connects interstitial mediation calls to an AdLoader for AdType.INTERSTITIAL. showInterstitial
 * queues one AdLoadTask per waterfall placement on the UI thread. loadInterstitial delegates to
 * AdLoader.loadAd, which throws AdNotFoundException when nothing is stored for the placement.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.tasks.TapsellDispatch;

import ads.AdType;

import java.util.List;

import app.ads.actions.AdNetworkResponseHandler;

import mediation.InterstitialImpression;

import ads.mediation.InterstitialWaterfallRequest;

public final class InterstitialAdapter extends mediation.InterstitialAdapter {
    public final AdLoader loader;

    public InterstitialAdapter(Context context) {
        context.getClass();
        this.loader = new AdLoader(AdType.INTERSTITIAL);
    }

    @Override
    public final void showInterstitial(InterstitialWaterfallRequest waterfall, Activity activity, AdNetworkResponseHandler handler) {
        for (String placementId : (List<String>) waterfall.first) {
            // Every task in the loop shares the request id from waterfall.third.
            String requestId = (String) waterfall.third;
            AdLoader loader = this.loader;
            // These getClass() calls are null checks, so a null id fails here on the caller's
            // thread before any task is queued.
            placementId.getClass();
            requestId.getClass();
            loader.getClass();
            TapsellDispatch.executeOnUi(new AdLoadTask(activity, requestId, loader, handler, placementId, 3));
        }
    }

    @Override
    public final void loadInterstitial(String placementId, Activity activity, InterstitialImpression handler) {
        this.loader.loadAd(activity, placementId, handler);
    }
}
