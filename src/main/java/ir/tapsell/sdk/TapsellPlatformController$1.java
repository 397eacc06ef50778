/*
 * Callback for an SDK configuration request. On success it serializes the response with the custom
 * Gson and stores the JSON under "sdk-configuration-key". It then records an expiry time fifteen
 * minutes ahead and saves the disable-location flag. Next it triggers a configuration refresh and,
 * when IAB is enabled, constructs an IabHelper on the application. Error and failure responses do
 * nothing, so previously stored configuration stays in place.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.SdkUtils;
import ir.melderel.billingclient.IabHelper;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;
import ir.tapsell.sdk.utils.GsonHelper;
import sdkconfig.ConfigRefresher;

class TapsellPlatformController$1 extends ResponseWithErrorHandling<SdkConfigurationResponseModel, DefaultErrorModel> {
    public final Context context;

    @Override
    public final void onError(Object response) {
        DefaultErrorModel errorModel = (DefaultErrorModel) response;

    }

    @Override
    public final void onFailure(Throwable throwable) {
    }

    public TapsellPlatformController$1(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onSuccess(Object response) {
        SdkConfigurationResponseModel sdkConfigurationResponseModel = (SdkConfigurationResponseModel) response;
        SdkDispatcher dispatcher = SdkDispatcher.getInstance();
        String configJson = GsonHelper.getCustomGson().toJson(sdkConfigurationResponseModel);
        // Preferences are initialized with this callback's context before the first write.
        dispatcher.initPreferences(context);
        dispatcher.saveString("sdk-configuration-key", configJson);

        // 900000 ms is fifteen minutes. Example: a response handled at time 1000000 stores 1900000
        // under "config-expire".
        long expireTime = System.currentTimeMillis() + 900000L;
        SharedPreferences.Editor editor = SdkDispatcher.getInstance().getPreferences().edit();
        editor.putLong("config-expire", expireTime);
        // apply writes to disk asynchronously and does not report failure.
        editor.apply();
        SdkDispatcher.getInstance().saveBoolean(context, "disable-location", sdkConfigurationResponseModel.getDisableLocation());
        // The refresh is called only after the configuration, expiry and location flag writes have
        // been issued.
        ConfigRefresher.refresh();

        if( sdkConfigurationResponseModel.isIabEnabled()){

            new IabHelper(SdkUtils.application);
        }
    }
}
