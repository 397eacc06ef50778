// Stand-in for the worker of play-services-measurement's runtime (see AppRuntime): only the member the app
// receiver calls.
package app.creators;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the runtime's work, in order, on its own thread. */
public final class Dispatcher2 {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void post(Runnable task) {
        worker.execute(task);
    }
}
