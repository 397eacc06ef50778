/*
 * Links a completer to its CompleterFuture: set and setException resolve the future once, then
 * drop the tag, the future and the cancellation future, so later calls return false.
 * CompleterFuture.cancel calls fireCancellationListeners, which also drops the future and resolves
 * cancellationFuture.
 */
package lambdas;

/** Completes a CompleterFuture once, with a value or an exception; tag names who completes it. */
public final class CompleterConfig<T> {
    public Object tag;
    public CompleterFuture<T> future;
    public ResolverCallback<Void> cancellationFuture = new ResolverCallback<>();
    public boolean attemptedSetting;

    public boolean set(T value) {
        attemptedSetting = true;
        CompleterFuture<T> target = future;
        // False when the future is already gone or already resolved; attemptedSetting becomes true
        // either way.
        boolean done = target != null && target.set(value);
        if (done) {
            setCompletedNormally();
        }
        return done;
    }

    public boolean setException(Throwable throwable) {
        attemptedSetting = true;
        CompleterFuture<T> target = future;
        boolean done = target != null && target.setException(throwable);
        if (done) {
            setCompletedNormally();
        }
        return done;
    }

    void fireCancellationListeners() {
        tag = null;
        future = null;
        ResolverCallback<Void> cancellation = cancellationFuture;
        if (cancellation != null) {
            cancellation.set(null);
        }
    }

    private void setCompletedNormally() {
        tag = null;
        future = null;
        cancellationFuture = null;
    }
}
