/*
 * Network-level interstitial request holding the target ids, ad type and the waterfall entry's
 * zone id.
 */
package ads.mediation;

import java.util.List;

public final class InterstitialWaterfallRequest extends app.tasks.AdSession
{

    public InterstitialWaterfallRequest(List list, ads.AdType adType, String str) {
        super(list, adType, str);
    }
}
