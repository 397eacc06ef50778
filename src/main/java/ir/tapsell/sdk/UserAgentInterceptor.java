/*
 * Sets the User-Agent header of every outgoing request to the ad store's current user agent, or ""
 * when none is set, replacing any existing value. The method and body are carried over before the
 * chain proceeds.
 */
package ir.tapsell.sdk;

import java.io.IOException;

import app.dispatch2.AdStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = (String) AdStore.instance.userAgent;
        if (userAgent == null) {
            userAgent = "";
        }
        Request.Builder builderHeader = request.newBuilder().header("User-Agent", userAgent);
        return chain.proceed(builderHeader.method(request.method(), request.body()).build());
    }
}
