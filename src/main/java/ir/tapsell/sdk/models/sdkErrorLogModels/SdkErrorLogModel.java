package ir.tapsell.sdk.models.sdkErrorLogModels;

import com.google.gson.annotations.SerializedName;

/** An SDK error sent to the server's error log. */
public final class SdkErrorLogModel {
    @SerializedName("message")
    private final String message;

    @SerializedName("errorType")
    private final SdkErrorTypeEnum errorType;

    public SdkErrorLogModel(String message, SdkErrorTypeEnum errorType) {
        this.message = message;
        this.errorType = errorType;
    }
}
