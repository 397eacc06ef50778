/*
 * Memoizing wrapper around a Provider2 that takes no lock: the first get asks the delegate, caches
 * the result and drops the delegate. Two threads making the first call together can both call the
 * delegate, and the later store wins.
 */
package app.providers;

/** Wraps a provider so that its instance is kept after the first call; no lock is taken. */
public final class LazyProviderHelper implements Provider2 {
    private static final Object UNSET = new Object();
    private volatile Provider2 delegate;
    private volatile Object instance = UNSET;

    private LazyProviderHelper(Provider2 delegate) {
        this.delegate = delegate;
    }

    public static Provider2 memoize(Provider2 delegate) {
        // Throws NullPointerException at once when delegate is null.
        delegate.getClass();
        // Memoizing providers of either kind are returned as they are, so wrappers are not nested.
        if (delegate instanceof LazyProviderHelper || delegate instanceof ProviderHelper) {
            return delegate;
        }
        return new LazyProviderHelper(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        Object result = instance;
        if (result == UNSET) {
            Provider2 source = delegate;
            // delegate is null only after another call stored instance first, so instance holds
            // the value.
            if (source == null) {
                result = instance;
            } else {
                result = source.get();
                instance = result;
                // Written after instance, so a caller that sees a null delegate finds the cached
                // value.
                delegate = null;
            }
        }
        return (T) result;
    }
}
