/*
 * Network-level rewarded request holding the target ids, ad type and the waterfall entry's zone
 * id.
 */
package ads.mediation;

import java.util.List;

public final class RewardedWaterfallRequest extends app.tasks.AdSession
{

    public RewardedWaterfallRequest(List list, ads.AdType adType, String str) {
        super(list, adType, str);
    }
}
