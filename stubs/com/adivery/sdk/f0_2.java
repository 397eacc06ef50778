// Stand-in for com.adivery.sdk.f0_2, the callback that the third ad network's SDK (com.adivery.sdk, not served here)
// is given with an ad load: it hears the load's answer, then the life of the loaded ad's show.
package com.adivery.sdk;

public abstract class f0_2 {
    public abstract void onAdLoaded(o1_2 ad);

    public abstract void onAdLoadFailed(String reason);

    public abstract void onAdShown();

    public abstract void onAdClicked();

    /** The ad's page was closed; a rewarded ad that was shown to its close gives its reward. */
    public abstract void onAdClosed(boolean rewarded);
}
