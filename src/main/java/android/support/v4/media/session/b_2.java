package android.support.v4.media.session;

/** Shared statics of the SDK's provider modules. */
public final class b_2 {

    private b_2() {
    }

    /** Returns a provided value, refusing null. */
    public static <T> T d(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
