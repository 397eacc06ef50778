package ir.tapsell.sdk.models;

/** The kinds of ad the legacy SDK asks its server for. */
public enum AdTypeEnum {
    REWARDED_VIDEO,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_BANNER,
    NATIVE_BANNER,
    DIRECT_AD
}
