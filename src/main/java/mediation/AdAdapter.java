/*
 * Contract for one ad network adapter: show an ad session and report its ad type.
 */
package mediation;

import android.app.Activity;

import ads.AdType;

import app.ads.actions.AdNetworkResponseHandler;
import app.tasks.AdSession;

public interface AdAdapter {

    void show(AdSession request, Activity activity, AdNetworkResponseHandler handler);

    AdType getType();
}
