/*
 * Builds the Retrofit client for the in-app message API and exposes the generated interface as
 * api. The base URL is read from the manifest meta-data entry named by BASE_URL_KEY. Requests run
 * through the client from SdkUtils.createHttpClient, and callbacks are delivered on
 * ExecutorProvider.executor. Two converter factories are registered: JsonConverterFactory first,
 * then Moshi using the config's Moshi instance.
 */
package app.network;

import app.advertising.AppInfoProvider;
import app.advertising.ManifestMetadata;
import app.util.SdkUtils;
import ir.dorravo.notification.di.Context_Provider;

import converters.JsonConverterFactory;

import executors.ExecutorProvider;

import app.components.AnalyticsJson;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiFactory {
    /** The manifest meta-data that holds the in-app messages' server address. */
    public static final String BASE_URL_KEY = "inapp_base_url";

    public final InAppMessageApi api;

    public ApiFactory(AnalyticsJson config) {
        // Null check: a null config fails here with NullPointerException, before the manifest is
        // read.
        config.getClass();
        // Retrofit asks converter factories in the order they were added, so JsonConverterFactory
        // gets the first chance and Moshi handles the types it declines.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(ManifestMetadata.getMetaString(new ManifestMetadata(new AppInfoProvider(Context_Provider.INSTANCE.get())), BASE_URL_KEY))
                .addConverterFactory(new JsonConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(config.moshi))
                .callbackExecutor(ExecutorProvider.executor)
                .client(SdkUtils.createHttpClient())
                .build();
        api = retrofit.create(InAppMessageApi.class);
    }
}
