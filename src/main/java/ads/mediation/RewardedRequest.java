/*
 * Rewarded request kind, which fetchAd turns into a RewardedWaterfallRequest.
 */
package ads.mediation;

public final class RewardedRequest extends app.tasks.AdSession
{

    public RewardedRequest(ads.AdType adType, String str) {
        super(adType, str);
    }
}
