/*
 * Interstitial base adapter: show accepts only an InterstitialWaterfallRequest and hands it, with
 * the activity and handler, to showInterstitial. Subclasses supply showing and loading under the
 * INTERSTITIAL type.
 */
package mediation;

import android.app.Activity;

import ads.AdType;

import ads.mediation.InterstitialWaterfallRequest;

import app.ads.actions.AdNetworkResponseHandler;
import app.bootstrap.AppServices;
import app.tasks.AdSession;

public abstract class InterstitialAdapter implements AdAdapter {
    public final AdType type = AdType.INTERSTITIAL;

    @Override
    public final void show(AdSession adSession, Activity activity, AdNetworkResponseHandler adNetworkResponseHandler) {
        // Any other session type, including null, becomes null and takes the error branch.
        InterstitialWaterfallRequest request = adSession instanceof InterstitialWaterfallRequest
                ? (InterstitialWaterfallRequest) adSession
                : null;
        if (request != null) {
            showInterstitial(request, activity, adNetworkResponseHandler);
        } else {
            AppServices.throwInvalidRequestType(this);
            // Runs only if the helper returns, and then throws NullPointerException, so a wrong
            // session never returns normally.
            throw null;
        }
    }

    @Override
    public final AdType getType() {
        return type;
    }

    public abstract void showInterstitial(InterstitialWaterfallRequest request, Activity activity, AdNetworkResponseHandler responseListener);

    public abstract void loadInterstitial(String adUnitId, Activity activity, InterstitialImpression impression);
}
