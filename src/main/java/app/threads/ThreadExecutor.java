package app.threads;

import app.advertising.Duration;
import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A pool of named daemon threads that runs tasks at once or after a delay. */
public class ThreadExecutor implements Executor {
    public final String name;
    public final int threadCount;
    public final int priority;
    private ScheduledExecutorService pool;
    private final Map<Runnable, Future<?>> pending = new ConcurrentHashMap<>();

    public ThreadExecutor(String name, int threadCount, int priority) {
        this.name = name;
        this.threadCount = threadCount;
        this.priority = priority;
    }

    protected final synchronized ScheduledExecutorService pool() {
        if (pool == null) {
            AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = runnable -> {
                Thread thread = new Thread(runnable, name + " " + count.incrementAndGet());
                thread.setDaemon(true);
                thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                return thread;
            };
            pool = new ScheduledThreadPoolExecutor(threadCount, factory);
        }
        return pool;
    }

    @Override
    public void execute(Runnable runnable) {
        FutureTask<Void> future = new FutureTask<Void>(runnable, null) {
            @Override
            protected void done() {
                pending.remove(runnable, this);
            }
        };
        pending.put(runnable, future);
        pool().execute(future);
    }

    /** The pool itself, for callers that need an ExecutorService. */
    public ExecutorService service() {
        return pool();
    }

    /** Drops a task that was handed over but has not started yet; true when it was still waiting. */
    public boolean remove(Runnable task) {
        Future<?> future = pending.remove(task);
        return future != null && future.cancel(false);
    }

    public void schedule(Duration delay, Function0 function) {
        pool().schedule(new FunctionRunnable(function, 0), delay.toMillis(), TimeUnit.MILLISECONDS);
    }

    /** Runs the function on this pool: at once when delay is null, else after the delay. */
    public void post(Duration delay, Function0 function) {
        if (delay == null) {
            execute(new FunctionRunnable(function, 0));
        } else {
            schedule(delay, function);
        }
    }
}
