// Stand-in for part of the sGTM upload code of play-services-measurement (newer than the 22.1.0 on the class
// path, which lacks it): only the members app.dispatch2.TypedHolder calls. The library is the caller of
// TypedHolder.onUploadResult, so nothing in the program runs this.
package measurement;

/** The measurement runtime: its log and its client of the measurement service. */
public class MeasurementRuntime {
    public final Log logger = new Log();
    private final ServiceClient client = new ServiceClient();

    /** Throws when a runtime part is missing. */
    public static void ensureInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public ServiceClient serviceClient() {
        return client;
    }

    /** The runtime's log, one writer per level. */
    public static final class Log {
        public final Level verbose = new Level(android.util.Log.VERBOSE);
        public final Level warning = new Level(android.util.Log.WARN);
    }

    /** Writes messages of one level, each followed by its arguments. */
    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void logWithArg(Object arg, String message) {
            android.util.Log.println(priority, "FA", message + ": " + arg);
        }

        public void logWithTwoArgs(Object arg1, String message, Object arg2) {
            android.util.Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
        }

        public void logWithThreeArgs(Object arg1, String message, Object arg2, Object arg3) {
            android.util.Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2 + ", " + arg3);
        }
    }

    /** Client of the measurement service; with no service on this host, queued work is dropped. */
    public static final class ServiceClient {
        public void checkOnWorkerThread() {
        }

        public void checkConnected() {
        }

        /** The app's client info for a service call, or null when there is none. */
        public Object getClientInfo(boolean withAppInfo) {
            return null;
        }

        public void enqueue(Runnable task) {
        }
    }
}
