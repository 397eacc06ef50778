/*
 * Plain settings model; boxed fields can be null when unset, while primitive flags default to
 * false and timeoutSeconds to 0.
 */
package ir.tapsell.sdk;

public final class ResponseSettingsModel extends BaseModel {

    public Boolean enabled;
    public boolean sspEnabled;
    public boolean iabEnabled;
    public int timeoutSeconds;
    public String appKey;
    public Integer maxRetries;
    public Integer maxVersion;
    public Integer minVersion;
    public boolean stackTraceEnabled;
}
