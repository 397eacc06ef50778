/*
 * Network-level native request holding the target ids, ad type and the native entry's zone id.
 */
package ads.mediation;

import java.util.List;

public final class NativeWaterfallRequest extends app.tasks.AdSession
{

    public NativeWaterfallRequest(List list, ads.AdType adType, String str) {
        super(list, adType, str);
    }
}
