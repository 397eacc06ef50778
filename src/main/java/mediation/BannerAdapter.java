/*
 * Banner base adapter: show accepts only a BannerWaterfallRequest and hands it to showBanner.
 * Subclasses implement banner loading, requesting and showing, and keep the BANNER type.
 */
package mediation;

import android.app.Activity;

import ads.AdType;

import ads.mediation.BannerWaterfallRequest;

import views.AdContainerView;

import app.ads.actions.AdNetworkResponseHandler;
import app.bootstrap.AppServices;
import app.tasks.AdSession;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;

public abstract class BannerAdapter implements AdAdapter {
    public final AdType type = AdType.BANNER;

    @Override
    public final void show(AdSession adSession, Activity activity, AdNetworkResponseHandler adNetworkResponseHandler) {
        // Any other session type, including null, yields null here and goes to the error branch.
        BannerWaterfallRequest request = adSession instanceof BannerWaterfallRequest ? (BannerWaterfallRequest) adSession : null;
        if (request != null) {
            showBanner(request, activity, adNetworkResponseHandler);
        } else {
            AppServices.throwInvalidRequestType(this);
            // Reached only if the helper call returns; throwing null then raises
            // NullPointerException, so show never returns normally for a wrong session.
            throw null;
        }
    }

    @Override
    public final AdType getType() {
        return type;
    }

    public abstract void loadAd(String adViewToken) throws AdNotFoundException;

    public abstract void requestBanner(String adUnitId, AdContainerView containerView, Activity activity, GenericImpression impression);

    public abstract void showBanner(BannerWaterfallRequest request, Activity activity, AdNetworkResponseHandler responseListener);
}
