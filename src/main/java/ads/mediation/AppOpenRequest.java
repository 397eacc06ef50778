/*
 * App-open request kind, which fetchAd turns into an AppOpenWaterfallRequest.
 */
package ads.mediation;

public final class AppOpenRequest extends app.tasks.AdSession
{

    public AppOpenRequest(ads.AdType adType, String str) {
        super(adType, str);
    }
}
