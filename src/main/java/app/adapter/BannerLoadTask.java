package app.adapter;

import android.app.Activity;

import ads.mediation.BannerWaterfallRequest;

import app.ads.actions.AdNetworkResponseHandler;

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerEventListener;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads a legacy SDK banner of the waterfall's zone for one mediation request; the banner's events
 * reach the mediation through a BannerEventListener, which hands a filled view to the adapter.
 * Runs on the UI thread, where views are made.
 */
public final class BannerLoadTask implements Function0<Unit> {
    public final Activity activity;
    public final BannerAdapter adapter;
    public final TapsellBannerType bannerType;
    public final BannerWaterfallRequest waterfall;
    public final AdNetworkResponseHandler handler;
    public final String mediationRequestId;

    public BannerLoadTask(Activity activity, BannerAdapter adapter, TapsellBannerType bannerType,
                          BannerWaterfallRequest waterfall, AdNetworkResponseHandler handler, String mediationRequestId) {
        this.activity = activity;
        this.adapter = adapter;
        this.bannerType = bannerType;
        this.waterfall = waterfall;
        this.handler = handler;
        this.mediationRequestId = mediationRequestId;
    }

    @Override
    public Unit invoke() {
        String zoneId = (String) waterfall.third;
        TapsellBannerView bannerView = new TapsellBannerView(activity, bannerType, zoneId);
        bannerView.setEventListener(new BannerEventListener(handler, mediationRequestId, adapter, bannerView));
        bannerView.loadAd(activity, zoneId, bannerType);
        return Unit.INSTANCE;
    }
}
