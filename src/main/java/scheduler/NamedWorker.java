/*
 * Worker that hands each task to its delegate worker, wrapped in a TaskDispatcher built with this
 * worker. dispose and isDisposed act on the delegate directly.
 */
package scheduler;

import java.util.concurrent.TimeUnit;

import app.dispatch4.TaskDispatcher;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

public final class NamedWorker extends Scheduler.Worker {

    public final String name;
    public final Scheduler.Worker delegate;

    public NamedWorker(String name, Scheduler.Worker delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    @Override
    public final Disposable schedule(Runnable task, long delay, TimeUnit timeUnit) {
        // A null time unit fails here before anything is scheduled.
        timeUnit.getClass();

        // The delegate runs the wrapper, not the raw task, with the same delay and unit.
        TaskDispatcher dispatcher = new TaskDispatcher(this, 9, task);
        Scheduler.Worker worker = this.delegate;
        Disposable disposable = worker.schedule(dispatcher, delay, timeUnit);
        disposable.getClass();
        return disposable;
    }

    @Override
    public final void dispose() {
        Scheduler.Worker worker = this.delegate;
        worker.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.delegate.isDisposed();
    }
}
