package app.dispatch4;

/** The null checks of generated code. */
public final class Checks {
    private Checks() {}

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
