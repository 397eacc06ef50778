package helpers;

/** Null checks for the reactive helpers: a null argument fails with the given message. */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static <T> T checkNotNull(T object, String message) {
        return requireNonNull(object, message);
    }
}
