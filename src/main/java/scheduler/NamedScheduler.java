/*
 * Rx scheduler that delegates to an ExecutorScheduler and wraps each worker in a NamedWorker
 * carrying this scheduler's name.
 */
package scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

public final class NamedScheduler extends Scheduler {

    public final String name;
    public final ExecutorScheduler executor;

    public NamedScheduler(String name, ExecutorScheduler executor) {
        this.name = name;
        this.executor = executor;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Every call makes a new delegate worker, so disposing one worker leaves the others
        // running.
        Scheduler.Worker worker = this.executor.createWorker();
        String workerName = this.name;
        return new NamedWorker(workerName, worker);
    }
}
