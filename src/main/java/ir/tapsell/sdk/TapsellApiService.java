/*
 * Declares the SDK's HTTP calls through Retrofit: loading the configuration, sending user data and
 * error logs, requesting three kinds of ad suggestions, updating a suggestion's status, getting a
 * token, sending event reports and fetching plain URLs. Each method returns a Call that sends
 * nothing until it is executed or enqueued. Relative paths are resolved against the base URL of
 * the Retrofit instance, while methods marked @Url take a full URL.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.requestModels.IabInventoryModel;
import ir.tapsell.sdk.models.requestModels.RequestAdSuggestionJsonParams;
import ir.tapsell.sdk.models.requestModels.UpdateSuggestionJsonParams;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.models.responseModels.TokenModel;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorLogModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeVideoResponseModel;
import ir.tapsell.sdk.sentry.model.SentryEventPayload;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TapsellApiService {

    /**
     * Sends the key as a secretKey query parameter; Retrofit leaves out a null value.
     */
    @GET("sdks/config")
    Call<SdkConfigurationResponseModel> getConfig(@Query("secretKey") String secretKey);

    /**
     * Each entry in the header map is sent as its own header. The response body is dropped because
     * the result type is Void.
     */
    @POST("user-data/up-v2")
    Call<Void> updateUserData(@HeaderMap Map<String, String> headerMap, @Body IabInventoryModel data);

    @POST("sdk-error-log/")
    Call<Void> sendErrorLog(@Body SdkErrorLogModel logModel);

    /**
     * The same header map pattern and request body are shared with the native banner and native
     * video requests; only the path and the response model differ.
     */
    @POST("suggestions/")
    Call<SuggestionListDirectResponseModel> requestSuggestions(@HeaderMap Map<String, String> headerMap,
                                                                @Header("sdk-platform") String sdkVersion,
                                                                @Header("dev-platform") String devPlatform,
                                                                @Body RequestAdSuggestionJsonParams params);

    /**
     * The suggestion id is placed in the path and URL-encoded by Retrofit, so slashes in the id do
     * not add path segments.
     */
    @POST("suggestions/{suggestionsId}/status/")
    Call<Void> updateSuggestionStatus(@Path("suggestionsId") String suggestionsId,
                                      @HeaderMap Map<String, String> headerMap,
                                      @Body UpdateSuggestionJsonParams params);

    /**
     * Posts an event payload to a full URL taken at call time, with the auth value sent in its own
     * header.
     */
    @POST
    Call<Void> sendSentryEvent(@Url String url,
                               @Header("X-Sentry-Auth") String sentryAuthToken,
                               @Body SentryEventPayload data);

    @POST("native/banner")
    Call<SuggestionListNativeBannerResponseModel> requestNativeBannerSuggestions(@HeaderMap Map<String, String> headerMap,
                                                                                 @Header("sdk-platform") String sdkVersion,
                                                                                 @Header("dev-platform") String devPlatform,
                                                                                 @Body RequestAdSuggestionJsonParams params);

    @POST("native/video")
    Call<SuggestionListNativeVideoResponseModel> requestNativeVideoSuggestions(@HeaderMap Map<String, String> headerMap,
                                                                               @Header("sdk-platform") String sdkVersion,
                                                                               @Header("dev-platform") String devPlatform,
                                                                               @Body RequestAdSuggestionJsonParams params);


    /**
     * The developer key is sent only as a request header, never in the URL.
     */
    @GET("token/")
    Call<TokenModel> getToken(@Header("developer-key") String developerKey);

    /**
     * Requests a full URL only for its side effect; the response body is not read.
     */
    @GET
    Call<Void> fetchUrl(@Url String url);

    /** The page at a full URL, its content kept (a banner's page). */
    @GET
    Call<okhttp3.ResponseBody> getPage(@Url String url);
}
