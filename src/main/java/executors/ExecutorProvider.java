package executors;

import app.threads.ThreadExecutor;

/** The analytics side's shared executors: one for general work, one for blocking I/O. */
public final class ExecutorProvider {
    public static final ThreadExecutor defaultExecutor = new ThreadExecutor("computation thread", 1, 1);
    public static final ThreadExecutor executor = defaultExecutor;
    public static final ThreadExecutor ioExecutor =
            new ThreadExecutor("io thread", Math.min(Runtime.getRuntime().availableProcessors() * 2, 8), 1);

    private ExecutorProvider() {
    }
}
