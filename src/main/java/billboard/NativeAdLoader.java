/*
 * Serves native ads through two insertion-ordered maps keyed by token: one maps a token to an ad
 * id and the other to a NativeAdLayout. showNative passes the waterfall to the AdLoader, and a
 * NativeLoadCallback built on this adapter relays the results to pipe. requestNative schedules a
 * ShowTask on the UI thread for the token's ad id. loadNative removes the token's entries and
 * schedules follow-up tasks on the UI thread. A token with no stored id ends in
 * AdNotFoundException.
 */
package billboard;

import android.app.Activity;

import mediation.AdAction;
import mediation.NativeAdapter;
import mediation.NativeImpression;
import app.tasks.TapsellDispatch;
import helpers.NativeLoadCallback;
import app.support.DispatchHolder;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.billboard.ad.load.AdRequest$Native;
import nativeads.NativeAdLayout;
import ads.mediation.NativeWaterfallRequest;
import app.ads.actions.AdNetworkResponseHandler;
import tasks.ShowTask;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

// Native Ad Adapter
public final class NativeAdLoader extends NativeAdapter {

	public final AdLoader adLoader;

	/**
	 * Maps a token to an ad id. requestNative only reads it, so the same token can be shown again
	 * until loadNative removes the entry.
	 */
	public final LinkedHashMap loadedAds;

	public final NativeAdHandler handler;

	public final AdLoader adRequester;

	/**
	 * Maps a token to a NativeAdLayout; loadNative removes this entry together with the token's ad
	 * id.
	 */
	public final LinkedHashMap adsById;

	public NativeAdLoader(
		NativeAdHandler handler,
		AdLoader adRequester,
		AdLoader adLoader
	) {
		handler.getClass();
		adRequester.getClass();
		adLoader.getClass();
		this.adLoader = adLoader;
		this.loadedAds = new LinkedHashMap();
		this.handler = handler;
		this.adRequester = adRequester;
		this.adsById = new LinkedHashMap();
	}

	@Override
	public final void showNative(NativeWaterfallRequest waterfall, AdNetworkResponseHandler pipe) {
		// The waterfall's third element becomes the AdRequest$Native argument and its first
		// element is the list given to requestAds.
		adLoader.requestAds(new AdRequest$Native((String) waterfall.third), (List) waterfall.first, new NativeLoadCallback(this, 26, pipe));
	}

	@Override
	public final void requestNative(
		String token,
		DispatchHolder holder,
		Activity activity,
		NativeImpression listener
	) {
		try {
			String adId = (String) this.loadedAds.get(token);
			Unit result;
			// A found id schedules the show on the UI thread and leaves a non-null Unit; a missing
			// id leaves null, which raises AdNotFoundException for the Tapsell network, this
			// adapter's type and the token.
			if (adId != null) {
				TapsellDispatch.executeOnUi(new ShowTask(this, token, adId, holder, listener, 7));
				result = Unit.INSTANCE;
			} else {
				result = null;
			}
			if (result == null) {
				throw new AdNotFoundException(AdNetwork.AdNetworkType.Tapsell, type, token);
			}
		} catch (Throwable thrown) {
			// Any throwable, including the checked AdNotFoundException, leaves unchanged through
			// sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void loadNative(String token) throws AdNotFoundException {
		String adId = (String) this.loadedAds.remove(token);
		if (adId != null) {
			// The layout task is scheduled only if a layout was stored; a token with only an ad id
			// gets just the NativeAdTask.
			TapsellDispatch.executeOnUi(new NativeAdTask(this, 1, adId));
			NativeAdLayout nativeAdInstance = (NativeAdLayout) this.adsById.remove(token);
			if (nativeAdInstance != null) {
				TapsellDispatch.executeOnUi(new SwitchFunction0(nativeAdInstance, 3));
			}
		} else {
			// Unlike the error in requestNative, this one is tagged AdAction.DESTROY.
			throw new AdNotFoundException(AdNetwork.AdNetworkType.Tapsell, type, token, AdAction.DESTROY);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
