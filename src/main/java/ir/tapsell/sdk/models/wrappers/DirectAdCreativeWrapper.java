package ir.tapsell.sdk.models.wrappers;

import com.google.gson.annotations.SerializedName;

/** The creative of a direct (rewarded or interstitial) ad: its video and the click address. */
public final class DirectAdCreativeWrapper extends CreativeWrapper {
    @SerializedName("videoUrl")
    public String videoUrl;

    @SerializedName("callToActionUrl")
    public String clickUrl;

    @Override
    public boolean isValid() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
