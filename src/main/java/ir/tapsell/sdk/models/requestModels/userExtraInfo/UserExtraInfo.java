/*
 * Carries device, app, network and user details as public fields, with advertising ids in adInfo
 * and seen cells in cellList. Numbers and flags are boxed, so each stays null until set rather
 * than reading as 0 or false.
 */
package ir.tapsell.sdk.models.requestModels.userExtraInfo;

import java.util.List;

/** What the SDK knows about the device and user, sent with ad requests. */
public final class UserExtraInfo {
    public String imei;
    public AdInfo adInfo;
    public String deviceModel;
    public String deviceManufacturer;
    public String deviceBrand;
    public String deviceLanguage;
    public Integer networkType;
    public String carrier;
    public String androidId;
    public Integer appVersionCode;
    public String appVersionName;
    public Boolean dataAvailability;
    public Float screenDensity;
    public Integer screenHeight;
    public Integer screenWidth;
    public Integer screenOrientation;
    public String userId;
    public String customerUserId;
    public List<CellInfo> cellList;
}
