package exceptions;

/** Turns any throwable into one that can be thrown unchecked. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /** Errors are thrown at once, runtime exceptions come back as they are, anything else is wrapped. */
    public static RuntimeException wrapException(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
