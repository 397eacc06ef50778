/*
 * Single-slot disposable built on AtomicReference, with behaviour chosen by kind. Kind 0 holds a
 * Runnable that is run once on disposal, and a null slot means disposed. Every other kind holds a
 * disposable, and DisposableHelper handles replace, dispose and the disposed test.
 */
package disposables;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import app.util2.AppUtils;

import disposal.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable;

public final class AtomicDisposable
    extends AtomicReference
    implements BaseAdapter, Disposable {

    /**
     * 0 selects the Runnable mode; any other value selects the DisposableHelper mode.
     */
    public final int kind;

    public AtomicDisposable(Object reference) {
        super(reference);
        this.kind = 0;
    }

    public AtomicDisposable(AtomicDisposable reference) {
        super();
        this.kind = 1;
        // lazySet publishes the wrapped disposable without a full memory barrier.
        lazySet(reference);
    }

    public AtomicDisposable(int kind) {
        super();
        this.kind = kind;
    }

    public void clear() {
        lazySet(DisposableHelper.DISPOSED);
    }

    public void replace(BaseAdapter disposable) {
        DisposableHelper.replace(this, disposable);
    }

    public boolean isDisposed() {
        switch (kind) {
            case 0:
                return get() == null;
            default:
                // Any kind other than 0, including 1, is judged by DisposableHelper.
                return DisposableHelper.isDisposed((BaseAdapter) get());
        }
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                if (get() != null) {
                    // getAndSet(null) lets only one of several concurrent dispose calls get the
                    // Runnable, so it runs at most once. The first get() check skips the atomic
                    // swap when the slot is already empty.
                    Object andSet = getAndSet(null);
                    if (andSet != null) {
                        ((Runnable) andSet).run();
                    }
                }
                return;
            case 1:
                DisposableHelper.dispose(this);
                return;
            default:
                DisposableHelper.dispose(this);
                return;
        }
    }

    public void onError(Throwable th) {
        // The slot is marked disposed before the error goes out through AppUtils.deliverError,
        // wrapped in OnErrorNotImplementedException.
        lazySet(DisposableHelper.DISPOSED);
        AppUtils.deliverError(new OnErrorNotImplementedException(th));
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
            default:
                return super.toString();
        }
    }
}
