package app.support;

import app.providers.Provider2;
import app.tasks.PreferenceStore;
import app.tasks.UserIdHolder;
import ir.tapsell.sdk.AdCacheRepository;
import okhttp3.OkHttpClient;

/**
 * One class in three roles: the HTTP adapter holding the shared OkHttpClient, the user id holder
 * provider (kind 3) and a legacy ad request's callback (kind 17).
 */
public final class DispatchHolder implements Provider2 {
    public final Object delegate;
    public final int kind;
    public final OkHttpClient httpClient;

    public DispatchHolder(OkHttpClient httpClient) {
        httpClient.getClass();
        this.delegate = null;
        this.kind = 0;
        this.httpClient = httpClient;
    }

    public DispatchHolder(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
        this.httpClient = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        PreferenceStore preferenceStore = (PreferenceStore) ((Provider2) this.delegate).get();
        return (T) new UserIdHolder(preferenceStore);
    }

    public void onFailed(String error) {
        ((AdCacheRepository) this.delegate).onRequestFailed(error);
    }
}
