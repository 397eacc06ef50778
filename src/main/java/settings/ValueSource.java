package settings;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

/** A value kept by the SDK that is told when a new server configuration arrives. */
public interface ValueSource {
    void onConfigUpdate(SdkConfigurationResponseModel configuration);

    String getValue();
}
