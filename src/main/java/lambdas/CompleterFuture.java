/*
 * Exposes a ResolverCallback as a ListenableFuture, passing every read and listener call to the
 * delegate. Completion comes in through set and setException from CompleterConfig. Cancellation
 * goes back out to the completer through fireCancellationListeners.
 */
package lambdas;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The future handed out for a CompleterConfig; cancelling it tells the completer. */
public final class CompleterFuture<T> implements ListenableFuture<T> {
    public final WeakReference<CompleterConfig<T>> completerRef;
    public final ResolverCallback<T> delegate = new ResolverCallback<>();

    public CompleterFuture(CompleterConfig<T> completer) {
        // Holds the completer only weakly, so a future kept by a consumer does not keep the
        // completer reachable; once the completer is collected, cancel cannot notify it.
        this.completerRef = new WeakReference<>(completer);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        CompleterConfig<T> completer = completerRef.get();
        // The completer is read before cancelling. Listeners fire only when the delegate actually
        // moved to cancelled, not when it was already done, so a future resolved first never
        // clears its completer.
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled && completer != null) {
            completer.fireCancellationListeners();
        }
        return cancelled;
    }

    public boolean set(T value) {
        return delegate.set(value);
    }

    public boolean setException(Throwable throwable) {
        return delegate.setException(throwable);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
