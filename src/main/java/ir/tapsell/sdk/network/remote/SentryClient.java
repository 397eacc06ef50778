/*
 * Sends crash events to a Sentry url and SDK error reports to the server's error log, each through
 * a new API client from ApiClientFactory. Both calls are queued and return at once.
 */
package ir.tapsell.sdk.network.remote;

import android.content.Context;

import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorLogModel;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;
import ir.tapsell.sdk.sentry.model.SentryEventPayload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends crash events to Sentry and SDK errors to the server's error log; answers are not awaited. */
public final class SentryClient {
    /**
     * A single callback shared by every request, which drops both the response and any failure, so
     * callers never learn whether sending worked.
     */
    private static final Callback<Void> IGNORED = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
        }
    };

    private SentryClient() {
    }

    /**
     * The caller supplies the full event url and the auth header, and both are passed to the API
     * call unchanged.
     */
    public static void sendEvent(Context context, SentryEventPayload payload, String url, String authHeader) {
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        api.sendSentryEvent(url, authHeader, payload).enqueue(IGNORED);
    }

    /**
     * Wraps the message and error type into an SdkErrorLogModel as the request body.
     */
    public static void reportError(Context context, String message, SdkErrorTypeEnum type) {
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        api.sendErrorLog(new SdkErrorLogModel(message, type)).enqueue(IGNORED);
    }
}
