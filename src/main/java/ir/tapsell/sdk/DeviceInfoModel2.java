/*
 * Plain device information model; its boxed numeric fields stay null when a value is unset.
 */
package ir.tapsell.sdk;

public final class DeviceInfoModel2 extends BaseModel {

    public String deviceId;
    public Integer storageMb;
    public String manufacturer;
    public Integer ramMb;
    public Integer networkType;
    public String operatorName;
    public String osVersion;
    public Integer batteryLevel;
    public Integer screenHeight;
    public Integer screenWidth;
    public Integer cpuCores;
    public String locale;
}
