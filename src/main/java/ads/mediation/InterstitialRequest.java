/*
 * Interstitial request kind, which fetchAd turns into an InterstitialWaterfallRequest.
 */
package ads.mediation;

public final class InterstitialRequest extends app.tasks.AdSession
{

    public InterstitialRequest(ads.AdType adType, String str) {
        super(adType, str);
    }
}
