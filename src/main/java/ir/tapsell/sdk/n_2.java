package ir.tapsell.sdk;

import app.ads.actions.AdNetworkResponseHandler;
import billboard.AdEventListener;
import billboard.BillboardBannerAdapter;

/**
 * Hears the answers to a billboard ad request; kind 24 serves the banner adapter: a filled
 * request keeps its ad id under the request id in the adapter and is reported to the pipe as a
 * fill, a failed one is reported as a failure.
 */
public final class n_2 implements AdEventListener {
    public final Object owner;
    public final int kind;
    public final AdNetworkResponseHandler pipe;

    public n_2(Object owner, int kind, AdNetworkResponseHandler pipe) {
        this.owner = owner;
        this.kind = kind;
        this.pipe = pipe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAction(String id, String type) {
        if (kind == 24) {
            ((BillboardBannerAdapter) owner).pendingIds.put(id, type);
        }
        pipe.o(id);
    }

    @Override
    public void onEvent(String id, String type) {
        pipe.n(id, type);
    }
}
