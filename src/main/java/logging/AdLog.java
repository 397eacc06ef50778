package logging;

import android.util.Log;

/**
 * The legacy ad SDK's logger: static helpers that write to Logcat.
 */
public final class AdLog {
    public static final String TAG = "Tapsell";

    private AdLog() {
    }

    public static String tag(String name) {
        return name == null || name.isEmpty() ? TAG : name;
    }

    /**
     * Writes message at the given android.util.Log priority, followed by the throwable's stack
     * trace when there is one.
     */
    public static void log(boolean forced, int priority, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag(tag), text);
    }

    public static void log(String message) {
        log(false, Log.DEBUG, TAG, message, null);
    }

    public static void debug(String tag, String message) {
        log(false, Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        log(false, Log.INFO, tag, message, null);
    }

    public static void error(String message, Throwable throwable) {
        log(false, Log.ERROR, TAG, message, throwable);
    }

    public static void logError(String message) {
        log(false, Log.ERROR, TAG, message, null);
    }

    public static void logError(String tag, String message) {
        log(false, Log.ERROR, tag, message, null);
    }
}
