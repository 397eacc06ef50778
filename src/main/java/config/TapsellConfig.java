package config;

import ir.tapsell.sdk.SdkDispatcher;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

/** Reads the legacy SDK configuration its server sent, as stored in the SDK's preferences. */
public final class TapsellConfig {
    private TapsellConfig() {
    }

    /**
     * The stored configuration while it is fresh (before "config-expire"); null when none is stored
     * or it has expired, so that it is asked for again.
     */
    public static SdkConfigurationResponseModel getConfigModel() {
        SdkDispatcher preferences = SdkDispatcher.getInstance();
        if (preferences.getPreferences() == null || preferences.getString("sdk-configuration-key").isEmpty()) {
            return null;
        }
        if (preferences.getPreferences().getLong("config-expire", 0L) < System.currentTimeMillis()) {
            return null;
        }
        return preferences.getSdkConfiguration();
    }

    /** The icon native video ads show, from the configuration's SSP assets; empty without one. */
    public static String getIconUrl() {
        SdkConfigurationResponseModel model = SdkDispatcher.getInstance().getSdkConfiguration();
        if (model == null || model.getSspAsset() == null || model.getSspAsset().getIconUrl() == null) {
            return "";
        }
        return model.getSspAsset().getIconUrl();
    }

    /**
     * Hands the stored configuration to the values that depend on it, once initialization is done;
     * nothing happens while none is fresh (a network answer does the same when it arrives).
     */
    public static void commit() {
        sdkconfig.ConfigRefresher.refresh();
    }
}
