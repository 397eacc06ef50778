/*
 * Two shared named schedulers: computation runs on ExecutorProvider's default executor, and io
 * runs on a fixed pool of two threads, so at most two io tasks run at the same time.
 */
package scheduler;

import e9.j_2;

import executors.ExecutorProvider;

import java.util.concurrent.Executors;

public abstract class Schedulers {

    public static final NamedScheduler computation = new NamedScheduler("computation thread", new j_2(ExecutorProvider.defaultExecutor));

    public static final NamedScheduler io = new NamedScheduler("io thread", new j_2(Executors.newFixedThreadPool(2)));
}
