package ir.tapsell.sdk.models.sdkErrorLogModels;

/** Where an SDK error came from. */
public enum SdkErrorTypeEnum {
    TAPSELL_VIDEO
}
