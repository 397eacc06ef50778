package billboard;

import app.advertising.Duration;

/** A progress task waiting on the queue: posted at startMark to run after delay. */
public final class RunningEntry {
    public final Runnable task;
    public final Duration startMark;
    public final Duration delay;

    public RunningEntry(Runnable task, Duration startMark, Duration delay) {
        this.task = task;
        this.startMark = startMark;
        this.delay = delay;
    }
}
