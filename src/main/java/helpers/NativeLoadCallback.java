package helpers;

import app.ads.actions.AdNetworkResponseHandler;
import billboard.AdEventListener;
import billboard.NativeAdLoader;

/**
 * Hears the answers to a native ad request: a filled request keeps its ad id under the request id
 * in the loader and is reported to the pipe as a fill; a failed one is reported as a failure.
 */
public final class NativeLoadCallback implements AdEventListener {
    public final NativeAdLoader loader;
    public final int kind;
    public final AdNetworkResponseHandler pipe;

    public NativeLoadCallback(NativeAdLoader loader, int kind, AdNetworkResponseHandler pipe) {
        this.loader = loader;
        this.kind = kind;
        this.pipe = pipe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAction(String id, String type) {
        loader.loadedAds.put(id, type);
        pipe.o(id);
    }

    @Override
    public void onEvent(String id, String type) {
        pipe.n(id, type);
    }
}
