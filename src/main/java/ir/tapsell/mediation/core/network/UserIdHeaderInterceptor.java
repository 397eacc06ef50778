/*
 * An OkHttp interceptor that adds standard headers to every outgoing request: SDK version,
 * platform and user id. A NoStandardHeaders annotation on the Retrofit service method narrows
 * which headers are sent. When the method has no such annotation, a NoStandardHeaders tag on the
 * request does the same. Without either, DefaultHeaders.allHeaders applies.
 */
package ir.tapsell.mediation.core.network;

import kotlin.collections.ArraysKt;

import app.tasks.PlatformHolder;
import app.tasks.UserIdHolder;
import app.tasks.PreferenceDelegate;

import ir.tapsell.mediation.core.network.NoStandardHeaders.Header;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public final class UserIdHeaderInterceptor implements Interceptor {

    public final UserIdHolder userInfo;

    public UserIdHeaderInterceptor(UserIdHolder userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        /*
         - read the headers annotation of the service method being called, or of the request tag:
         - if present, send only the headers it lists
         - if not, use default set of all headers
        */
        Invocation invocation = request.tag(Invocation.class);
        // Only requests built by Retrofit carry an Invocation tag, so other requests skip straight
        // to the request-tag lookup.
        Method method = invocation != null ? invocation.method() : null;
        NoStandardHeaders annotation = method != null ? method.getAnnotation(NoStandardHeaders.class)
                : null;
        if (annotation == null) {
            annotation = request.tag(NoStandardHeaders.class);
        }
        Set<Header> headersToUse = null;
        // An annotation whose only() is null falls back to the default set. An empty only() array
        // gives an empty set, so no standard headers are added at all.
        if (annotation != null) {
            Header[] headers = annotation.only();
            if (headers != null) {
                headersToUse = ArraysKt.toSet(headers);
            }
        }
        if (headersToUse == null) {
            headersToUse = DefaultHeaders.allHeaders;
        }
        //construct request
        Request.Builder builder = request.newBuilder();
        if (headersToUse.contains(Header.SdkVersion)) {
            builder.addHeader("sdk-version-name", "1.4.0-alpha02");
        }
        if (headersToUse.contains(NoStandardHeaders.Header.Platform)) {
            builder.addHeader("platform", PlatformHolder.platform.name());
        }
        PreferenceDelegate userIdStore = userInfo.userIdStore;
        String userId = (String) userIdStore.get();
        // An empty stored id counts as absent, so no blank user-id header is ever sent.
        if (userId.length() <= 0) {
            userId = null;
        }
        if (headersToUse.contains(Header.UserId) && userId != null) {
            builder.addHeader("user-id", userId);
        }
        // addHeader appends values, so a header already on the original request keeps its value
        // alongside the added one.
        return chain.proceed(builder.build());
    }
}
