package sdkconfig;

import config.TapsellConfig;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import settings.ValueSource;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands a newly stored SDK configuration to the values that depend on it. */
public final class ConfigRefresher {
    private static final CopyOnWriteArrayList<ValueSource> listeners = new CopyOnWriteArrayList<>();

    private ConfigRefresher() {
    }

    public static void addListener(ValueSource listener) {
        listeners.addIfAbsent(listener);
    }

    /** Does nothing when no fresh configuration is stored. */
    public static void refresh() {
        SdkConfigurationResponseModel configuration = TapsellConfig.getConfigModel();
        if (configuration == null) {
            return;
        }
        for (ValueSource listener : listeners) {
            listener.onConfigUpdate(configuration);
        }
    }
}
