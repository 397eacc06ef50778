package lambdas;

import androidx.concurrent.futures.AbstractResolvableFuture;

/** A future that its owner resolves by hand. */
public final class ResolverCallback<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
