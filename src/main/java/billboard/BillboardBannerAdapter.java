/*
 * Adapts an ad loader to the BannerAdapter contract. showBanner turns a waterfall request into a
 * banner request for the primary loader. requestBanner and loadAd look up ids in pendingIds and
 * post their view work to the UI thread through TapsellDispatch. Either method throws
 * AdNotFoundException for the Tapsell network when the id is absent.
 */
package billboard;

import android.app.Activity;

import app.dispatch3.SwitchAction;

import app.adapter.AdActionTask;
import app.adapter.ViewClearTask;

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.billboard.ad.load.AdRequest$Banner;

import mediation.AdAction;
import mediation.BannerAdapter;
import mediation.GenericImpression;

import ads.mediation.BannerWaterfallRequest;

import app.ads.actions.AdNetworkResponseHandler;

import billboard.BillboardModule;

import app.tasks.TapsellDispatch;

import views.AdContainerView;

import java.util.LinkedHashMap;
import java.util.List;

public final class BillboardBannerAdapter extends BannerAdapter {
  public final BillboardModule listener;
  public final AdLoader loader;
  public final AdLoader fallbackLoader;
  public final LinkedHashMap pendingIds;
  public final LinkedHashMap pendingRequests;

  public BillboardBannerAdapter(AdLoader loader, BillboardModule listener, AdLoader fallbackLoader) {
    super();
    this.loader = loader;
    this.listener = listener;
    this.fallbackLoader = fallbackLoader;
    this.pendingIds = new LinkedHashMap();
    this.pendingRequests = new LinkedHashMap();
  }

  @Override
  public void showBanner(BannerWaterfallRequest bannerWaterfallRequest, Activity activity, AdNetworkResponseHandler callback) {
    // The waterfall request is read as a triple: third, cast to String, and its size form the
    // banner request, while first is the id list handed to the loader.
    AdRequest$Banner request = new AdRequest$Banner((String) bannerWaterfallRequest.third, bannerWaterfallRequest.size);

    List ids = (List) bannerWaterfallRequest.first;
    // The loader receives an n_2 instance built from this adapter and the caller's handler as its
    // callback.
    ir.tapsell.sdk.n_2 adHelperCallback = new ir.tapsell.sdk.n_2(this, 24, callback);
    loader.requestAds(request, ids, adHelperCallback);
  }

  @Override
  public void requestBanner(String id, AdContainerView view, Activity activity, GenericImpression impressionCallback) {
    try {
      String adId = (String) this.pendingIds.get(id);
      kotlin.Unit result;
      // Reads without removing, so the same id can be requested again; the AdActionTask runs later
      // on the UI thread.
      if (adId != null) {
        AdActionTask adTask = new AdActionTask(this, adId, view, impressionCallback, id, 6);
        TapsellDispatch.executeOnUi(adTask);
        result = kotlin.Unit.INSTANCE;
      } else {
        result = null;
      }
      if (result == null) {
        throw new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Tapsell, this.type, id);
      }
    } catch (Throwable e) {
      // Rethrows the caught throwable unchanged, checked ones included, so callers get the
      // original AdNotFoundException.
      throw rethrow(e);
    }
  }

  @Override
  public void loadAd(String id) throws AdNotFoundException {
    // Removes the id, so a second call for it throws AdNotFoundException carrying
    // AdAction.DESTROY.
    String adId = (String) this.pendingIds.remove(id);
    kotlin.Unit result;
    if (adId != null) {
      SwitchAction callback = new SwitchAction(this, 24, adId);
      TapsellDispatch.executeOnUi(callback);
      result = kotlin.Unit.INSTANCE;
    } else {
      result = null;
    }

    if (result == null) {
      throw new AdNotFoundException(ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType.Tapsell, this.type, id, AdAction.DESTROY);
    }

    // Reached only when the id was found; the stored container view is then cleared on the UI
    // thread, while a thrown lookup leaves pendingRequests unchanged.
    AdContainerView view = (AdContainerView) this.pendingRequests.remove(id);
    if (view != null) {
      TapsellDispatch.executeOnUi(new ViewClearTask(view, 1));
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
