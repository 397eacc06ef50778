package app.network;

import app.util.SdkUtils;

import converters.JsonConverterFactory;

import executors.ExecutorProvider;

import app.components.AnalyticsJson;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiFactory {

    public final InAppMessageApi api;

    public ApiFactory(AnalyticsJson config) {
        config.getClass();
        // Retrofit asks converter factories in the order they were added, so JsonConverterFactory
        // is tried before Moshi. Callbacks run on ExecutorProvider.executor.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://gateway.dorravo.ir/")
                .addConverterFactory(new JsonConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(config.moshi))
                .callbackExecutor(ExecutorProvider.executor)
                .client(SdkUtils.createHttpClient())
                .build();
        api = retrofit.create(InAppMessageApi.class);
    }
}
