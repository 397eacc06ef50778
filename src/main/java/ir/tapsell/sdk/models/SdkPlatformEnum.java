package ir.tapsell.sdk.models;

/** The SDK flavour that sends an ad request. */
public enum SdkPlatformEnum {
    TAPSELL,
    MEDIATION
}
