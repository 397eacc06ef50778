package app.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mediation.NativeImpression;

/**
 * A legacy native banner handed to Unity to render, kept under the id Unity got it with, so that
 * Unity's impression, click and failure calls reach its impression and its SDK banner.
 */
public final class ShownNativeAd {
    /** Shown banners by the id Unity knows them by. */
    public static final Map<String, ShownNativeAd> byId = new ConcurrentHashMap<>();

    public final NativeAdAdapter adapter;
    public final BannerInfo bannerInfo;
    public final NativeImpression impression;

    public ShownNativeAd(NativeAdAdapter adapter, BannerInfo bannerInfo, NativeImpression impression) {
        this.adapter = adapter;
        this.bannerInfo = bannerInfo;
        this.impression = impression;
    }
}
