/*
 * Static executors created when the class loads: a computation pool, an IO pool sized from the
 * processor count, and a UI executor.
 */
package app.tasks;

import app.threads.ThreadExecutor;

public abstract class ThreadPools {
    public static final ThreadExecutor computationPool = new ThreadExecutor("computation thread", 1, 1);
    public static final ThreadExecutor ioPool;
    public static final UiExecutor uiPool;

    static {
        // Doubles the processor count and caps it at 8; for example, 2 cores give 4 and 6 cores
        // give 8.
        int iAvailableProcessors = Runtime.getRuntime().availableProcessors() * 2;
        ioPool = new ThreadExecutor("io thread", iAvailableProcessors > 8 ? 8 : iAvailableProcessors, 1);
        uiPool = new UiExecutor("ui thread", 1, 1);
    }
}
