/*
 * Memoizing wrapper around a Provider2 using double-checked locking: the unlocked read serves the
 * cached instance, and only on first use does a caller lock, check again and ask the delegate
 * once.
 */
package app.providers;

/** Wraps a provider so that its instance is created once, under a lock, and then shared. */
public final class ProviderHelper implements Provider2 {
    private static final Object UNSET = new Object();
    private volatile Provider2 delegate;
    private volatile Object instance = UNSET;

    private ProviderHelper(Provider2 delegate) {
        this.delegate = delegate;
    }

    public static Provider2 memoize(Provider2 delegate) {
        // Throws NullPointerException at once when delegate is null.
        delegate.getClass();
        // Only a ProviderHelper passes through, so a LazyProviderHelper gets wrapped and gains the
        // lock.
        if (delegate instanceof ProviderHelper) {
            return delegate;
        }
        return new ProviderHelper(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
