/*
 * showRewarded queues one AdLoadTask per waterfall placement on the UI thread, and all of them
 * share the request id from waterfall.third. loadRewarded delegates to an AdLoader typed
 * AdType.REWARDED, whose loadAd throws AdNotFoundException when nothing is stored for the
 * placement.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.tasks.TapsellDispatch;

import ads.AdType;

import java.util.List;

import app.ads.actions.AdNetworkResponseHandler;

import mediation.RewardedImpression;

import ads.mediation.RewardedWaterfallRequest;

public final class RewardedAdapter extends mediation.RewardedAdapter {
    public final AdLoader loader;

    public RewardedAdapter(Context context) {
        context.getClass();
        this.loader = new AdLoader(AdType.REWARDED);
    }

    @Override
    public final void showRewarded(RewardedWaterfallRequest waterfall, Activity activity, AdNetworkResponseHandler handler) {
        for (String placementId : (List<String>) waterfall.first) {
            String requestId = (String) waterfall.third;
            AdLoader loader = this.loader;
            // These are null checks: a null placement or request id fails here, before any task is
            // queued.
            placementId.getClass();
            requestId.getClass();
            loader.getClass();
            TapsellDispatch.executeOnUi(new AdLoadTask(activity, requestId, loader, handler, placementId, 3));
        }
    }

    @Override
    public final void loadRewarded(String placementId, Activity activity, RewardedImpression rewardedImpression) {
        this.loader.loadAd(activity, placementId, rewardedImpression);
    }
}
