package helpers;

import app.ads.actions.AdNetworkResponseHandler;
import billboard.AdEventListener;
import billboard.BillboardInterstitialAdapter;

/**
 * Hears the answers to an interstitial ad request: a filled request keeps its ad id under the
 * request id in the adapter's adsByKey and is reported to the pipe as a fill; a failed one is
 * reported as a failure.
 */
public final class InterstitialLoadCallback implements AdEventListener {
    public final BillboardInterstitialAdapter adapter;
    public final int kind;
    public final AdNetworkResponseHandler pipe;

    public InterstitialLoadCallback(BillboardInterstitialAdapter adapter, int kind, AdNetworkResponseHandler pipe) {
        this.adapter = adapter;
        this.kind = kind;
        this.pipe = pipe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAction(String id, String type) {
        adapter.adsByKey.put(id, type);
        pipe.o(id);
    }

    @Override
    public void onEvent(String id, String type) {
        pipe.n(id, type);
    }
}
