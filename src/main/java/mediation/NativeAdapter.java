/*
 * Native base adapter: show accepts only a NativeWaterfallRequest and hands it, with the handler,
 * to showNative. Subclasses supply loading, requesting and showing under the NATIVE type.
 */
package mediation;

import android.app.Activity;

import ads.AdType;

import ads.mediation.NativeWaterfallRequest;

import app.ads.actions.AdNetworkResponseHandler;
import app.bootstrap.AppServices;
import app.support.DispatchHolder;
import app.tasks.AdSession;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;

public abstract class NativeAdapter implements AdAdapter {
    public final AdType type = AdType.NATIVE;

    @Override
    public final void show(AdSession adSession, Activity activity, AdNetworkResponseHandler adNetworkResponseHandler) {
        NativeWaterfallRequest request = adSession instanceof NativeWaterfallRequest ? (NativeWaterfallRequest) adSession : null;
        if (request != null) {
            // Unlike the other ad kinds, the activity is not passed on; showNative gets only the
            // request and the handler.
            showNative(request, adNetworkResponseHandler);
        } else {
            AppServices.throwInvalidRequestType(this);
            // Reached only if the helper returns, and then throws NullPointerException, so a wrong
            // session never returns normally.
            throw null;
        }
    }

    @Override
    public final AdType getType() {
        return type;
    }

    public abstract void showNative(NativeWaterfallRequest request, AdNetworkResponseHandler responseListener);

    public abstract void loadNative(String adUnitId) throws AdNotFoundException;

    public abstract void requestNative(String adUnitId, DispatchHolder nativeAdContainer, Activity activity, NativeImpression impression);
}
