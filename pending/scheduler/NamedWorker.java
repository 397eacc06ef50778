/*
 * Wraps another worker under a name. Each scheduled task is wrapped in a TaskDispatcher built with
 * this worker, then passed to the delegate with the same delay and unit. dispose is forwarded to
 * the delegate.
 */
package scheduler;

import java.util.concurrent.TimeUnit;

import app.dispatch4.TaskDispatcher;

import r8.l_2;

public final class NamedWorker extends l_2 {

    public final String name;
    public final l_2 delegate;

    public NamedWorker(String name, l_2 delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    @Override
    public final s8.b_2 b(Runnable task, long delay, TimeUnit timeUnit) {
        // A null time unit throws here, before anything is scheduled.
        timeUnit.getClass();

        TaskDispatcher dispatcher = new TaskDispatcher(this, 9, task);
        l_2 worker = this.delegate;
        s8.b_2 disposable = worker.b(dispatcher, delay, timeUnit);
        // A null handle from the delegate throws at getClass instead of being returned.
        disposable.getClass();
        return disposable;
    }

    @Override
    public final void dispose() {
        l_2 worker = this.delegate;
        worker.dispose();
    }
}
