/*
 * Routes native-ad mediation calls. showNative queues one DeferredAction per waterfall placement
 * on the UI thread. requestNative looks up the BannerInfo stored under an id and queues a
 * DeferredAction with it and the impression. loadNative passes the message name
 * OnLegacyNativeAdDestroy and the id to the UnityBridge.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.i_2;

import app.tasks.TapsellDispatch;
import app.tasks.DeferredAction;

import ads.AdType;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;

import java.util.LinkedHashMap;
import java.util.List;

import app.ads.actions.AdNetworkResponseHandler;

import kotlin.Unit;

import mediation.NativeImpression;

import app.support.DispatchHolder;

import ads.mediation.NativeWaterfallRequest;

public final class NativeAdAdapter extends mediation.NativeAdapter {
    public final NativeAdLoader loader;
    public final UnityBridge unityBridge;
    public final Context context;
    /**
     * Maps an id to its BannerInfo; requestNative reads an entry without removing it.
     */
    public final LinkedHashMap nativeAds;

    public NativeAdAdapter(NativeAdLoader loader, UnityBridge unityBridge, Context context) {
        // Each constructor argument is null-checked through getClass() before it is stored.
        loader.getClass();
        unityBridge.getClass();
        context.getClass();
        this.loader = loader;
        this.unityBridge = unityBridge;
        this.context = context;
        this.nativeAds = new LinkedHashMap();
    }

    @Override
    public final void loadNative(String nativeAdId) {
        i_2 unityBridge = this.unityBridge;
        unityBridge.getClass();
        unityBridge.p("OnLegacyNativeAdDestroy", nativeAdId);
    }

    @Override
    public final void showNative(NativeWaterfallRequest waterfall, AdNetworkResponseHandler handler) {
        for (String placementId : (List<String>) waterfall.first) {
            TapsellDispatch.executeOnUi(new DeferredAction(this, placementId, waterfall, handler, 3));
        }
    }

    @Override
    public final void requestNative(String id, DispatchHolder viewHolder, Activity activity, NativeImpression nativeImpression) {
        BannerInfo bannerInfo = (BannerInfo) this.nativeAds.get(id);
        // unit remains null only on a lookup miss, and that case selects the throw below.
        Unit unit = null;
        if (bannerInfo != null) {
            TapsellDispatch.executeOnUi(new DeferredAction(this, bannerInfo, id, nativeImpression, 4));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            // The exception is thrown unchecked through sneakyThrow, so the override does not have
            // to declare AdNotFoundException.
            throw sneakyThrow(new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Legacy, AdType.NATIVE, id));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
