// Stand-in for the upload scheduling of play-services-measurement's runtime (see AppRuntime): only the members
// ScheduledTask calls. The library's uploader is not here, so the dispatcher only logs, in the runtime's log, the
// time each upload would have been run for.
package app.creators;

/** Runs the runtime's uploads at the times a ScheduledTask names. */
public final class UploadDispatcher implements Task2 {
    private final AppRuntime runtime;

    public UploadDispatcher(AppRuntime runtime) {
        this.runtime = runtime;
    }

    /** A scheduled upload is due at time. */
    public void runScheduled(long time) {
        runtime.logger.debug.log("No uploader for the upload scheduled at " + time);
    }

    /** The pending batch of a holder is due at time. */
    public void process(long time) {
        runtime.logger.debug.log("No uploader for the batch due at " + time);
    }
}
