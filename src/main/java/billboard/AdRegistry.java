/*
 * Keeps one insertion-ordered map from string ids to either ad views built from a media config or
 * Signal objects, and finds button elements by tag in a list. Every constructor branch starts with
 * an empty map. The controller constructor also passes the controller's destroy trigger to s0_2.v
 * with an action bound to this registry, and for variant 4 it passes the pause trigger as well.
 * Because get casts whatever is stored, calling it for an id filled by subscribe throws
 * ClassCastException.
 */
package billboard;

import android.widget.FrameLayout;

import ads.AdType;

import checks.Guard;

import ir.tapsell.sdk.s0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import lambdas.SwitchLambda;

import signals.Signal;

public final class AdRegistry {
  public final LinkedHashMap handlers;

  public AdRegistry(BillboardController controller, int variant) {
    switch (variant) {
      case 3: {
        this.handlers = new LinkedHashMap();
        SwitchFunction1 action = new SwitchFunction1(this, 7);
        s0_2.v(controller.destroyTrigger, action);
        break;
      }
      case 4: {
        this.handlers = new LinkedHashMap();
        MapEntryAction clearAds = new MapEntryAction(this, 0);
        s0_2.v(controller.destroyTrigger, clearAds);
        MapEntryAction showAds = new MapEntryAction(this, 1);
        s0_2.v(controller.pauseTrigger, showAds);
        break;
      }
      default: {
        this.handlers = new LinkedHashMap();
        SwitchLambda action4 = new SwitchLambda(this, 18);
        s0_2.v(controller.destroyTrigger, action4);
        break;
      }
    }
  }

  /**
   * Stops at the first entry whose tag equals the given tag and returns it only if it is a
   * ButtonElement. So a first match of another type yields null, even when a later entry with that
   * tag is a button.
   */
  public static ButtonElement findEntry(String tag, ArrayList<BillboardElement> entries) {
    Object obj = null;
    for (BillboardElement entry : entries) {
      if (entry.getTag().equals(tag)) {
        obj = entry;
        break;
      }
    }

    return (ButtonElement) ((obj instanceof ButtonElement) ? obj : null);
  }

  public BaseBillboardAd get(String id) {
    return (BaseBillboardAd) this.handlers.get(id);
  }

  public void subscribe(String id, Function1 callback) {
    LinkedHashMap map = this.handlers;

    // Creates the Signal for an id only once, so repeated calls for the same id reach s0_2.v with
    // the same Signal.
    Object signal = map.get(id);
    if (signal == null) {
      signal = new Signal();
      map.put(id, signal);
    }

    s0_2.v((Signal) signal, callback);
  }

  public void register(String id, MediaConfig config, FrameLayout parent) {
    AdType type = config.source;
    BaseBillboardAd adView;

    // PRE_ROLL is reported through h_2.n and, like any unlisted type, leaves the map untouched.
    switch (type) {
      case INTERSTITIAL:
      case APP_OPEN:
      case REWARDED: {
        adView = new FullScreenAdView(config, parent);
        break;
      }
      case BANNER: {
        adView = new BannerAdView(config, parent);
        break;
      }
      case NATIVE: {
        adView = new UnityNativeAdView(config, parent);
        break;
      }
      case PRE_ROLL: {
        com.google.firebase.h_2.n("Unsupported ad type received in onBoardAd registration: `PreRoll`.");
        return;
      }
      default: {
        Guard.unreachable();
        return;
      }
    }

    this.handlers.put(id, adView);
  }

  public AdRegistry(int variant) {
    switch (variant) {
      case 2: {
        this.handlers = new LinkedHashMap();
        break;
      }
      default: {
        this.handlers = new LinkedHashMap();
        break;
      }
    }
  }
}
