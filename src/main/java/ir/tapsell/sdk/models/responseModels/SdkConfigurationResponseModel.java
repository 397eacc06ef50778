/*
 * Carries the SDK configuration the server returns, as Gson fills it from the response's JSON
 * keys. Boxed and primitive fields behave differently when a key is missing: the boxed ones stay
 * null and the primitive ones read false. Callers set and read it through its plain setters and
 * getters, and no method here checks or combines the values.
 */
package ir.tapsell.sdk.models.responseModels;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.models.responseModels.subModels.SspAssetModel;

/** The SDK configuration the server sends. */
public final class SdkConfigurationResponseModel {
    /**
     * Boxed, so a response without this key leaves it null rather than false.
     */
    @SerializedName("enableAppData")
    private Boolean enableAppData;

    @SerializedName("enable")
    private Boolean enable;

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("tapsellLatestSdkVersion")
    private String tapsellLatestSdkVersion;

    /**
     * Primitive, so a missing key reads as false and stack traces stay off unless the server turns
     * them on.
     */
    @SerializedName("stackTraceEnabled")
    private boolean stackTraceEnabled;

    @SerializedName("iabEnabled")
    private boolean iabEnabled;

    /**
     * Null when the response has no sspAsset object, and getSspAsset hands that null back
     * unchanged.
     */
    @SerializedName("sspAsset")
    private SspAssetModel sspAsset;

    @SerializedName("bannerServeUrl")
    private String bannerServeUrl;

    /**
     * False when the key is absent, so location is left enabled by default.
     */
    @SerializedName("disableLocation")
    private boolean disableLocation;

    /** Where crash events go (a Sentry DSN); null when the server names none. */
    @SerializedName("sentryURL")
    private String sentryURL;

    public void setEnableAppData(Boolean enableAppData) {
        this.enableAppData = enableAppData;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTapsellLatestSdkVersion(String tapsellLatestSdkVersion) {
        this.tapsellLatestSdkVersion = tapsellLatestSdkVersion;
    }

    public boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }

    public void setStackTraceEnabled(boolean stackTraceEnabled) {
        this.stackTraceEnabled = stackTraceEnabled;
    }

    public boolean isIabEnabled() {
        return iabEnabled;
    }

    public void setIabEnabled(boolean iabEnabled) {
        this.iabEnabled = iabEnabled;
    }

    public SspAssetModel getSspAsset() {
        return sspAsset;
    }

    public void setSspAsset(SspAssetModel sspAsset) {
        this.sspAsset = sspAsset;
    }

    public void setBannerServeUrl(String bannerServeUrl) {
        this.bannerServeUrl = bannerServeUrl;
    }

    public boolean getDisableLocation() {
        return disableLocation;
    }

    public String getSentryURL() {
        return sentryURL;
    }

    public String getBannerServeUrl() {
        return bannerServeUrl;
    }
}
