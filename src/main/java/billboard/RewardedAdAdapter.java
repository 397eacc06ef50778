/*
 * showRewarded passes the waterfall to the AdLoader, and a RewardedLoadCallback built on this
 * adapter relays the results to pipe. loadRewarded looks up the ad id stored for a token and
 * schedules an ActionRunnable on the UI thread with that id and the impression listener. A token
 * with no id raises AdNotFoundException, which is rethrown without being declared.
 */
package billboard;

import android.app.Activity;

import app.install.ActionRunnable;
import mediation.RewardedAdapter;
import mediation.RewardedImpression;
import app.tasks.TapsellDispatch;
import billboard.BillboardModule;
import helpers.RewardedLoadCallback;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.billboard.ad.load.AdRequest$Rewarded;
import ads.mediation.RewardedWaterfallRequest;
import app.ads.actions.AdNetworkResponseHandler;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

// Rewarded Ad Adapter
public final class RewardedAdAdapter extends RewardedAdapter {

	public final AdLoader adLoader;

	/**
	 * Unlike both loaders, this field is not null-checked in the constructor.
	 */
	public final BillboardModule eventListener;

	public final AdLoader adRequester;

	/**
	 * Maps a token to an ad id. loadRewarded only reads this map, so an entry stays after it is
	 * used.
	 */
	public final LinkedHashMap tokenToAdId;

	public RewardedAdAdapter(
		AdLoader adLoader,
		BillboardModule eventListener,
		AdLoader adRequester
	) {
		adLoader.getClass();
		adRequester.getClass();
		this.adLoader = adLoader;
		this.eventListener = eventListener;
		this.adRequester = adRequester;
		this.tokenToAdId = new LinkedHashMap();
	}

	@Override
	public final void showRewarded(RewardedWaterfallRequest waterfall, Activity activity, AdNetworkResponseHandler pipe) {
		// The waterfall's third element becomes the AdRequest$Rewarded argument and its first
		// element is the list given to requestAds.
		adLoader.requestAds(new AdRequest$Rewarded((String) waterfall.third), (List) waterfall.first, new RewardedLoadCallback(this, 26, pipe, false));
	}

	@Override
	public final void loadRewarded(
		String token,
		Activity activity,
		RewardedImpression listener
	) {
		try {
			String adId = (String) this.tokenToAdId.get(token);
			Unit result;
			if (adId != null) {
				TapsellDispatch.executeOnUi(new ActionRunnable(this, 25, adId, listener));
				result = Unit.INSTANCE;
			} else {
				result = null;
			}
			// A null result means no id is stored for the token, so the error names the Tapsell
			// network, this adapter's type and the token.
			if (result == null) {
				throw new AdNotFoundException(AdNetwork.AdNetworkType.Tapsell, type, token);
			}
		} catch (Throwable thrown) {
			// The checked AdNotFoundException passes through sneakyThrow unchanged, even though
			// the method declares no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
