package app.console;

/** Wraps an error that reached a subscriber without an error handler. */
public final class OnErrorNotImplemented extends RuntimeException {
    public OnErrorNotImplemented(Throwable error) {
        super("The exception was not handled due to missing onError handler in the subscribe() method call.", error != null ? error : new NullPointerException());
    }
}
