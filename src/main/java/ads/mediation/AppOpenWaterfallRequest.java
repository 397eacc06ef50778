/*
 * Network-level app-open request holding the target ids, ad type and the waterfall entry's zone
 * id.
 */
package ads.mediation;

import java.util.List;

public final class AppOpenWaterfallRequest extends app.tasks.AdSession
{

    public AppOpenWaterfallRequest(List list, ads.AdType adType, String str) {
        super(list, adType, str);
    }
}
