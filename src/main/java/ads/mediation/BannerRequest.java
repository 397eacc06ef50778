/*
 * Banner request kind that also carries the BannerSize fetchAd copies into its
 * BannerWaterfallRequest.
 */
package ads.mediation;

public final class BannerRequest extends app.tasks.AdSession {
    public final BannerSize size;

    public BannerRequest(String str, BannerSize bannerSize) {
        super(ads.AdType.BANNER, str);
        this.size = bannerSize;
    }
}
