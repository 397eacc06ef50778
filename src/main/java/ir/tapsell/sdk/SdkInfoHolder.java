/*
 * Holds a string value tagged with a kind, with a synchronized, lazily created singleton whose
 * value starts as "". getStackTraceText returns the value only while the global configuration
 * exists and enables stack traces, and returns "" otherwise or when the value is null. toString
 * renders kind 2 from a "<" prefix, the value and a ">" suffix.
 */
package ir.tapsell.sdk;

import config.TapsellConfig;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import settings.ValueSource;
import util.JsonWriterHelper;

public final class SdkInfoHolder implements ValueSource {

    public static SdkInfoHolder instance;
    public final int kind;
    public String value;

    public SdkInfoHolder(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public static synchronized SdkInfoHolder getInstance() {
        if (instance == null) {
            SdkInfoHolder infoHolder = new SdkInfoHolder();
            infoHolder.value = "";
            instance = infoHolder;
        }
        return instance;
    }

    @Override
    public void onConfigUpdate(SdkConfigurationResponseModel configMap) {
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getStackTraceText() {
        if (TapsellConfig.getConfigModel() == null
                || !TapsellConfig.getConfigModel().isStackTraceEnabled()) {
            return "";
        } else if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return JsonWriterHelper.appendWithSuffix(new StringBuilder("<"), value, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Kind 0 with a null value; getInstance sets the value to "" right after.
     */
    public SdkInfoHolder() {
        kind = 0;
    }
}
