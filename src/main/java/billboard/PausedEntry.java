package billboard;

import app.advertising.Duration;

/** A progress task taken off the queue by a pause, with the time it still had to wait. */
public final class PausedEntry {
    public final Runnable task;
    public final Duration remaining;

    public PausedEntry(Runnable task, Duration remaining) {
        this.task = task;
        this.remaining = remaining;
    }
}
