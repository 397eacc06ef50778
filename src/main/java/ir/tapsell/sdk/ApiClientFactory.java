package ir.tapsell.sdk;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.advertising.AppInfoProvider;
import app.advertising.ManifestMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance is shared for as long as something else holds it strongly. The weak
 * reference lets it be collected, after which the next call builds a new one. The reference is
 * checked again under the lock so racing callers build only one. The authenticator keeps the
 * context of whichever caller built the instance. The base URL is the manifest's "legacy_base_url".
 */
public abstract class ApiClientFactory {
    /** The manifest's meta-data that names the legacy SDK's server. */
    public static final String BASE_URL_KEY = "legacy_base_url";

    public static WeakReference<Retrofit> retrofitRef;

    public static Object createApi(Context context) {
        Retrofit retrofit;
        WeakReference<Retrofit> weakReference = retrofitRef;
        if (weakReference == null) {
            retrofit = null;
        } else {
            retrofit = weakReference.get();
        }
        if (retrofit == null) {
            synchronized (Retrofit.class) {
                WeakReference<Retrofit> lockedReference = retrofitRef;
                if (lockedReference == null) {
                    retrofit = null;
                } else {
                    retrofit = lockedReference.get();
                }
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .client(
                                    new OkHttpClient.Builder()
                                            .addInterceptor(new UserAgentInterceptor())
                                            .authenticator(new TokenAuthenticator(context))
                                            .build())
                            .baseUrl(ManifestMetadata.getMetaString(new ManifestMetadata(new AppInfoProvider(context)), BASE_URL_KEY))
                            .callbackExecutor(ViewUtils.getCallbackExecutor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    retrofitRef = new WeakReference<>(retrofit);
                }
            }
        }
        return retrofit.create(TapsellApiService.class);
    }
}
