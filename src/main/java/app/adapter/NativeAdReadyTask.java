package app.adapter;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent;
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

import mediation.NativeImpression;

/**
 * Hands a received legacy native banner to Unity to render, under the id Unity asked to show,
 * and keeps it so that Unity's impression and click calls find it.
 */
public final class NativeAdReadyTask implements Runnable {
    public final NativeAdAdapter adapter;
    public final BannerInfo bannerInfo;
    public final String id;
    public final NativeImpression impression;
    public final TapsellNativeBanner banner;

    public NativeAdReadyTask(NativeAdAdapter adapter, BannerInfo bannerInfo, String id, NativeImpression impression, TapsellNativeBanner banner) {
        this.adapter = adapter;
        this.bannerInfo = bannerInfo;
        this.id = id;
        this.impression = impression;
        this.banner = banner;
    }

    @Override
    public final void run() {
        // Registered before Unity hears of it, so an immediate impression call finds the ad.
        ShownNativeAd.byId.put(id, new ShownNativeAd(adapter, bannerInfo, impression));
        LegacyNativeBannerContent content = new LegacyNativeBannerContent(
                banner.adId, banner.title, banner.description, banner.iconUrl,
                banner.callToActionText, banner.portraitImageUrl, banner.landscapeImageUrl);
        UnityBridge unityBridge = adapter.unityBridge;
        unityBridge.p("OnLegacyNativeAdShow",
                unityBridge.r(NativeShowInfo.class, new NativeShowInfo(id, content)));
    }
}
