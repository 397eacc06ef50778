/*
 * Native request kind, which fetchAd turns into a NativeWaterfallRequest.
 */
package ads.mediation;

public final class NativeRequest extends app.tasks.AdSession
{

    public NativeRequest(ads.AdType adType, String str) {
        super(adType, str);
    }
}
