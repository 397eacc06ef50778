/*
 * Holds the two shared named schedulers: computation on the default executor, and io on a fixed
 * pool of two threads.
 */
package scheduler;

import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import executors.ExecutorProvider;

import java.util.concurrent.Executors;

public abstract class Schedulers {

    /**
     * Both ExecutorSchedulers are built non-interruptible and non-fair.
     */
    public static final NamedScheduler computation = new NamedScheduler("computation thread", new ExecutorScheduler(ExecutorProvider.defaultExecutor, false, false));

    public static final NamedScheduler io = new NamedScheduler("io thread", new ExecutorScheduler(Executors.newFixedThreadPool(2), false, false));
}
