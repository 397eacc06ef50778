/*
 * Answers HTTP authentication challenges by fetching a new token synchronously through the API
 * from ApiClientFactory, using the ad store's secret key. On success the token is cached in
 * CommonUtils.cachedTagOne and saved under "authorization" through the SdkDispatcher singleton,
 * and the request is retried with that authorization header. If the token call fails, it returns
 * null, which tells OkHttp to give up.
 */
package ir.tapsell.sdk;

import android.content.Context;

import app.dispatch2.AdStore;
import app.dispatch2.CommonUtils;

import ir.tapsell.sdk.models.responseModels.TokenModel;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class TokenAuthenticator implements Authenticator {
    public final Context context;

    public TokenAuthenticator(Context context) {
        this.context = context;
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        TapsellApiService apiService = (TapsellApiService) ApiClientFactory.createApi(this.context);
        retrofit2.Response<TokenModel> responseExecute = apiService.getToken(AdStore.getSecretKey()).execute();
        if (responseExecute.isSuccessful()) {
            String token = responseExecute.body().getToken();
            CommonUtils.cachedTagOne = token;
            SdkDispatcher.getInstance().saveString("authorization", token);
            return response.request().newBuilder()
                    .header("authorization", CommonUtils.cachedTagOne)
                    .build();
        }
        return null;
    }
}
