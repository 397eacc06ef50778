package helpers;

import app.ads.actions.AdNetworkResponseHandler;
import billboard.AdEventListener;
import billboard.RewardedAdAdapter;

/**
 * Hears the answers to a rewarded ad request: a filled request keeps its ad id under the request
 * id in the adapter and is reported to the pipe as a fill; a failed one is reported as a failure.
 */
public final class RewardedLoadCallback implements AdEventListener {
    public final RewardedAdAdapter adapter;
    public final int kind;
    public final AdNetworkResponseHandler pipe;
    public final boolean flag;

    public RewardedLoadCallback(RewardedAdAdapter adapter, int kind, AdNetworkResponseHandler pipe, boolean flag) {
        this.adapter = adapter;
        this.kind = kind;
        this.pipe = pipe;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAction(String id, String type) {
        adapter.tokenToAdId.put(id, type);
        pipe.o(id);
    }

    @Override
    public void onEvent(String id, String type) {
        pipe.n(id, type);
    }
}
