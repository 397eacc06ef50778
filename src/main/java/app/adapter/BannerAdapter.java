/*
 * Adapts Tapsell banner views to the mediation BannerAdapter contract and keeps per-id state in
 * four maps. showBanner maps the requested size to a TapsellBannerType and queues one
 * BannerLoadTask per placement. requestBanner takes a banner view already stored under an id,
 * records its container, hooks up impression callbacks and queues an ActionTask. loadAd removes
 * that view and its container and queues UI work on each. All UI work goes through
 * TapsellDispatch.executeOnUi.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.tasks.TapsellDispatch;
import app.advertising.ActionTask;
import app.bootstrap.AppServices;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.s0_2;

import java.util.LinkedHashMap;
import java.util.List;

import app.ads.actions.AdNetworkResponseHandler;

import kotlin.Unit;

import mediation.AdAction;
import mediation.GenericImpression;

import views.AdContainerView;

import ads.mediation.BannerWaterfallRequest;

public final class BannerAdapter extends mediation.BannerAdapter {
    /**
     * Maps an id to its TapsellBannerView; requestBanner only reads an entry, while loadAd removes
     * it.
     */
    public final LinkedHashMap bannerViews;
    /**
     * Maps an id to the AdContainerView passed to requestBanner; loadAd removes the entry.
     */
    public final LinkedHashMap bannerSessions;
    /**
     * Per-id entries fetched or created in requestBanner, each passed to s0_2.v with a
     * BooleanCallbackTask; showSubscriptions holds the other variant.
     */
    public final LinkedHashMap loadSubscriptions;
    public final LinkedHashMap showSubscriptions;

    public BannerAdapter(Context context) {
        // Only a null check; the context is not stored.
        context.getClass();
        this.bannerViews = new LinkedHashMap();
        this.bannerSessions = new LinkedHashMap();
        this.loadSubscriptions = new LinkedHashMap();
        this.showSubscriptions = new LinkedHashMap();
    }

    @Override
    public final void loadAd(String id) throws AdNotFoundException {
        // The entry is removed rather than read, so once loadAd has handled an id, requestBanner
        // no longer finds it.
        TapsellBannerView tapsellBannerView = (TapsellBannerView) this.bannerViews.remove(id);
        Unit unit = null;
        if (tapsellBannerView != null) {
            TapsellDispatch.executeOnUi(new ir.dorravo.analytics.m_2(tapsellBannerView, 6));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            // The exception carries AdAction.DESTROY along with the network type, this adapter's
            // type and the id.
            throw new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Legacy, this.type, id, AdAction.DESTROY);
        } else {
            // Reached only after a view was found; a container is cleared only if requestBanner
            // stored one for this id.
            AdContainerView adContainerView = (AdContainerView) this.bannerSessions.remove(id);
            if (adContainerView != null) {
                TapsellDispatch.executeOnUi(new ViewClearTask(adContainerView, 0));
            }
        }
    }

    @Override
    public final void showBanner(BannerWaterfallRequest waterfall, Activity activity, AdNetworkResponseHandler handler) {
        List list = (List) waterfall.first;
        TapsellBannerType tapsellBannerType = null;
        // Four BannerSize values map to Tapsell types; any other value leaves tapsellBannerType
        // null.
        switch (waterfall.size) {
            case BANNER_320_50:
                tapsellBannerType = TapsellBannerType.BANNER_320x50;
                break;
            case BANNER_300_250:
                tapsellBannerType = TapsellBannerType.BANNER_300x250;
                break;
            case BANNER_320_100:
                tapsellBannerType = TapsellBannerType.BANNER_320x100;
                break;
            case BANNER_250_250:
                tapsellBannerType = TapsellBannerType.BANNER_250x250;
                break;
        }
        Unit unit = null;
        if (tapsellBannerType != null) {
            // Queues one UI task per placement id in waterfall.first; every task gets the same
            // size, request, handler and activity.
            for (Object obj : list) {
                TapsellDispatch.executeOnUi(new BannerLoadTask(activity, this, tapsellBannerType, waterfall, handler, (String) obj));
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            // For an unsupported size, every placement is reported through handler.n with the same
            // message, and nothing is loaded.
            for (Object obj2 : list) {
                handler.n((String) obj2, "Banner size not supported.");
            }
        }
    }

    @Override
    public final void requestBanner(String id, AdContainerView adContainerView, Activity activity, GenericImpression impression) {
        TapsellBannerView tapsellBannerView = (TapsellBannerView) this.bannerViews.get(id);
        Unit unit = null;
        if (tapsellBannerView != null) {
            // The container is stored before the ActionTask is queued, so it is already in
            // bannerSessions when the task runs, and loadAd can remove it later.
            this.bannerSessions.put(id, adContainerView);
            s0_2.v(AppServices.getOrCreateEntry(id, this.loadSubscriptions), new BooleanCallbackTask(impression, 0));
            s0_2.v(AppServices.getOrCreateEntry(id, this.showSubscriptions), new BooleanCallbackTask(impression, 1));
            TapsellDispatch.executeOnUi(new ActionTask(this, tapsellBannerView, adContainerView));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            throw sneakyThrow(new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Legacy, this.type, id));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
