/*
 * Rewarded base adapter: show accepts only a RewardedWaterfallRequest and passes it to
 * showRewarded. Subclasses implement showing and loading under the REWARDED type.
 */
package mediation;

import android.app.Activity;

import ads.AdType;

import ads.mediation.RewardedWaterfallRequest;

import app.ads.actions.AdNetworkResponseHandler;
import app.bootstrap.AppServices;
import app.tasks.AdSession;

public abstract class RewardedAdapter implements AdAdapter {
    public final AdType type = AdType.REWARDED;

    @Override
    public final void show(AdSession adSession, Activity activity, AdNetworkResponseHandler responseHandler) {
        // Any other session type, including null, becomes null and takes the error branch.
        RewardedWaterfallRequest request = adSession instanceof RewardedWaterfallRequest ? (RewardedWaterfallRequest) adSession : null;
        if (request != null) {
            this.showRewarded(request, activity, responseHandler);
        } else {
            AppServices.throwInvalidRequestType(this);
            // Reached only if the helper returns, and then throws NullPointerException.
            throw null;
        }
    }

    @Override
    public final AdType getType() {
        return type;
    }

    public abstract void showRewarded(RewardedWaterfallRequest request, Activity activity, AdNetworkResponseHandler responseListener);

    public abstract void loadRewarded(String adUnitId, Activity activity, RewardedImpression impression);
}
