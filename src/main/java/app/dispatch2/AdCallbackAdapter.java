package app.dispatch2;

import app.ads.actions.AdNetworkResponseHandler;
import app.providers.Provider2;
import app.tasks.TapsellDispatch;
import app.tasks.UserIdHolder;
import billboard.AdEventListener;
import billboard.BillboardInterstitialAdapter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provider picked by kind: 5 builds the SDK's OkHttpClient with its interceptor chain. Kind 22 is the
 * Sentry component's clock slot, which SentryDependencies keeps but nothing reads: it gives null.
 * Kind 27 hears the answers to an interstitial request of the billboard adapter (primary) for the
 * pipe (secondary). Kind 4 maps a Single's value with the function (secondary) for the observer (primary).
 */
public final class AdCallbackAdapter implements Provider2, AdEventListener, SingleObserver<Object> {
    public final Object primary;
    public final int kind;
    public final Object secondary;

    public AdCallbackAdapter(Object primary, int kind, Object secondary) {
        this.primary = primary;
        this.kind = kind;
        this.secondary = secondary;
    }

    /** Kind 1 is the adapter that every call of an OkHttpCallFactory shares; it holds nothing else. */
    public AdCallbackAdapter(int kind) {
        this(null, kind, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        if (kind == 22) return null;
        UserIdHolder userIdHolder = (UserIdHolder) ((Provider2) this.secondary).get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Object interceptor : TapsellDispatch.createInterceptorChain(userIdHolder)) {
            builder.addInterceptor((Interceptor) interceptor);
        }
        return (T) builder.build();
    }

    /** A filled request keeps its ad id under the request id in the adapter and is reported as a fill. */
    @Override
    @SuppressWarnings("unchecked")
    public void onAction(String id, String type) {
        ((BillboardInterstitialAdapter) primary).adsByKey.put(id, type);
        ((AdNetworkResponseHandler) secondary).o(id);
    }

    /** A failed request is reported as a failure. */
    @Override
    public void onEvent(String id, String type) {
        ((AdNetworkResponseHandler) secondary).n(id, type);
    }

    @Override
    public void onSubscribe(Disposable d) {
        ((SingleObserver<Object>) primary).onSubscribe(d);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object value) {
        Object mapped;
        try {
            mapped = ((Function<Object, Object>) secondary).apply(value);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            onError(e);
            return;
        }
        ((SingleObserver<Object>) primary).onSuccess(mapped);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        ((SingleObserver<Object>) primary).onError(e);
    }
}
