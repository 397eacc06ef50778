package app.creators;

import android.util.Log;

/**
 * The measurement internals' logger: one channel per level, each writing to Logcat.
 */
public class Logger {
    public static final String TAG = "FA";

    public final Channel errors = new Channel(Log.ERROR);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel debug = new Channel(Log.DEBUG);

    /**
     * Wraps an id so that only a short prefix of it reaches the log.
     */
    public static Object scrub(String id) {
        if (id == null) {
            return null;
        }
        return new Scrubbed(id);
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void log(Object first, String message, Object second) {
            Log.println(priority, TAG, message + ": " + first + ", " + second);
        }
    }

    static final class Scrubbed {
        final String id;

        Scrubbed(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id.length() <= 4 ? id : id.substring(0, 4) + "...";
        }
    }
}
