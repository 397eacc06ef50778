/*
 * Runnable that carries a time and one target. When run, it either hands the time to an
 * UploadDispatcher, or has a BatchHolder's owning runtime dispatcher process it and then clears
 * the holder's pending field.
 */
package app.creators;

import java.util.Objects;

public final class ScheduledTask implements Runnable {

    public ScheduledTask(BatchHolder holder, long time) {
        this.kind = 1;
        this.timestamp = time;
        Objects.requireNonNull(holder);
        this.target = holder;
    }

    public ScheduledTask(UploadDispatcher dispatcher, long time) {
        this.kind = 0;
        this.timestamp = time;
        Objects.requireNonNull(dispatcher);
        this.target = dispatcher;
    }

    /**
     * 0 marks a dispatcher target and 1 a holder target; run casts target by this value, so each
     * constructor and its case must stay in step.
     */
    public final int kind;
    public final long timestamp;
    public final Task2 target;

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                UploadDispatcher dispatcher = (UploadDispatcher) this.target;
                long time = this.timestamp;
                dispatcher.runScheduled(time);
                return;
            default:
                BatchHolder holder = (BatchHolder) this.target;
                long uploadTime = this.timestamp;
                UploadDispatcher ownerDispatcher = ((AppRuntime) holder.owner).uploadDispatcher;
                AppRuntime.ensureInitialized(ownerDispatcher);
                ownerDispatcher.process(uploadTime);
                // Runs only after process returns; if process throws, pending stays set.
                holder.pending = null;
        }
    }
}
