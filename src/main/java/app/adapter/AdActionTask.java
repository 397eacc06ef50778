package app.adapter;

import androidx.fragment.app.i_2;

import ads.mediation.NativeWaterfallRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Records an ad the legacy SDK filled, then tells the request's listener; kind selects the ad
 * format: 0 full screen (kept in the AdLoader), 1 native (kept in the NativeAdAdapter). Both are
 * keyed by the mediation request id, which the show call names later.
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
