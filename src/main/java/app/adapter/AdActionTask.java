package app.adapter;

import androidx.fragment.app.i_2;

import ads.mediation.NativeWaterfallRequest;

import app.tasks.AdSession;
import billboard.BillboardBannerAdapter;
import billboard.MediaConfig;
import kotlin.Unit;
import views.AdContainerView;
import kotlin.jvm.functions.Function0;

/**
 * Records an ad the legacy SDK filled, then tells the request's listener; kind selects the ad
 * format: 0 full screen (kept in the AdLoader), 1 native (kept in the NativeAdAdapter). Both are
 * keyed by the mediation request id, which the show call names later. Kind 6 shows a filled billboard
 * banner: the loaded ad is drawn in the banner's container, kept under its mediation id for the destroy,
 * and its life goes to the impression listener; an ad no longer loaded is reported as a failed show.
 */
public final class AdActionTask implements Function0<Unit> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int kind;

    public AdActionTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    /** A full-screen fill: adId is the SDK's id, kept with its zone under the mediation request id. */
    public AdActionTask(String adId, AdLoader adLoader, i_2 listener, String mediationRequestId, String zoneId) {
        this(adLoader, mediationRequestId, zoneId, adId, listener, 0);
    }

    /** A native fill: the zone is the one the waterfall request asked. */
    public AdActionTask(NativeAdAdapter adapter, String mediationRequestId, NativeWaterfallRequest request, String adId, i_2 listener) {
        this(adapter, mediationRequestId, request.third, adId, listener, 1);
    }

    @Override
    public Unit invoke() {
        if (this.kind == 6) {
            BillboardBannerAdapter adapter = (BillboardBannerAdapter) this.first;
            String billboardId = (String) this.second;
            AdSession impression = (AdSession) this.fourth;
            MediaConfig loaded = adapter.listener.ads.remove(billboardId);
            if (loaded == null) {
                impression.reportFailed("Internal Error: No ad was found with the provided id.");
                return Unit.INSTANCE;
            }
            adapter.pendingRequests.put(this.fifth, this.third);
            adapter.listener.getAdRegistry().register(billboardId, loaded, (AdContainerView) this.third);
            adapter.listener.controller.showAd(billboardId);
            adapter.fallbackLoader.addListener(billboardId, impression);
            // A banner is on screen once it is drawn: that is its impression.
            adapter.listener.controller.readyTrigger.emit(billboardId);
            return Unit.INSTANCE;
        }
        String requestId = (String) this.second;
        String zoneId = (String) this.third;
        String adId = (String) this.fourth;
        switch (this.kind) {
            case 0:
                ((AdLoader) this.first).loadedAds.put(requestId, new AdResponse(zoneId, adId));
                break;
            case 1:
                ((NativeAdAdapter) this.first).nativeAds.put(requestId, new BannerInfo(zoneId, adId));
                break;
            default:
                throw new IllegalStateException("No ad action for kind " + this.kind);
        }
        ((i_2) this.fifth).o(requestId);
        return Unit.INSTANCE;
    }
}
