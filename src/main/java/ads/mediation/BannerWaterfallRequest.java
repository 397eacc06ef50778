/*
 * Network-level banner request holding the ids, the BANNER type fixed here, the entry's zone id
 * and the requested BannerSize.
 */
package ads.mediation;

import java.util.List;

public final class BannerWaterfallRequest extends app.tasks.AdSession
{
    public final BannerSize size;

    public BannerWaterfallRequest(List list, String str, BannerSize bannerSize) {
        super(list, ads.AdType.BANNER, str);
        this.size = bannerSize;
    }

}
