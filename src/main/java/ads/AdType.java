package ads;

/** The ad formats a zone can serve. */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    PRE_ROLL,
    APP_OPEN
}
