package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

import config.TapsellConfig;
import logging.AdLog;
import ir.melderel.billingclient.IabHelper;
import app.dispatch2.AdStore;
import app.dispatch4.TaskDispatcher;

import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;
import ir.tapsell.sdk.network.remote.WebServices;

/**
 * Called when the advertising ID lookup has finished.
 * Initializes basic components and loads the SDK configuration on completion.
 * <p>
 * Flow:
 * 1. A background task is started when the app set id is missing or has an unexpected scope.
 * 2. A second background task is started with the application context.
 * 3. Preferences are initialized and the developer key is stored.
 * 4. AdStore is initialized.
 * 5. SDK configuration is retrieved either from storage or network.
 * 6. Finally, the SDK initialization log is displayed.
 */
public final class SdkInitializer implements TapsellAdvertisingIdProvider.AdvertisingIdListener {
    /**
     * Held to read preferences and build the network client once the advertising ID lookup ends.
     */
    public final Application application;
    public final String developerKey;

    public SdkInitializer(Application application, String developerKey) {
        this.application = application;
        this.developerKey = developerKey;
    }

    @Override
    public void onAdIdTermination() {

        Context context = application.getApplicationContext();
        SdkDispatcher instance = SdkDispatcher.getInstance();
        // The app-set id is fetched again when it is absent, empty, or its scope is neither
        // "developer" nor "app".
        if ((instance.getString("app-set-id") == null || instance.getString("app-set-id").isEmpty())
                || (!instance.getString("app-set-scope").equals("developer") &&
                !instance.getString("app-set-scope").equals("app"))) {
            new Thread(new TaskDispatcher(context, 17, instance)).start();
        }

        new Thread(new com.unity.androidnotifications.a_2(application.getApplicationContext(), 4)).start();

        // Preferences are initialized before the developer key is written to them.
        SdkDispatcher.getInstance().initPreferences(application);
        SdkDispatcher.getInstance().saveString("developer-key", developerKey);

        // AdStore is initialized before its stored token is read for the configuration request.
        AdStore.instance.init();
        SdkConfigurationResponseModel model = TapsellConfig.getConfigModel();
        // With no cached configuration it is requested over the network with the stored token. The
        // callback runs later, so the success log below is written before any response arrives.
        if (model == null) {
            String storedToken = AdStore.getSecretKey();
            TapsellPlatformController$1 sdkConfigurationCallback = new TapsellPlatformController$1(application);
            ResponseWithErrorHandling responseHandler = WebServices.responseHandler;
            AdLog.log(false, 4, AdLog.tag("WebServices"), "getSdkConfigurations", null);
            TapsellApiService tapsellApiService = (TapsellApiService) ApiClientFactory.createApi(application);
            retrofit2.Call<SdkConfigurationResponseModel> call = tapsellApiService.getConfig(storedToken);
            call.enqueue(sdkConfigurationCallback);
        } else {
            // With a cached configuration, IAB data is loaded only when that configuration enables
            // it.
            if (model.isIabEnabled()) {
                new IabHelper(application);
            }
        }
        AdLog.log(false, 4, AdLog.tag("TapsellPlatformController"), "Tapsell SDK v. 4.9.15 initialized successfully.", null);
        TapsellConfig.commit();
    }
}
