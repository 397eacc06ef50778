package ir.tapsell.sdk.models.requestModels.userExtraInfo;

/** The device's advertising ids and tracking flag, sent with ad requests. */
public final class AdInfo {
    public String advertisingId;
    public Boolean limitAdTrackingEnabled;
    public String huaweiOaid;
    public String appSetId;
    public String appSetScope;

    public AdInfo(String advertisingId, Boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
