// Stand-in for the follow-up work of play-services-measurement's app receiver (see AppRuntime): kind 1 uploads
// the batches that are available, kind 2 fetches the triggers. The library's uploader and trigger store are not
// here, so the task only logs what it would do, in the runtime's log.
package app.creators;

/** The work the app receiver posts for one broadcast. */
public final class ReceiverTask implements Runnable {
    private final Object owner;
    private final int kind;

    public ReceiverTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object target = owner instanceof com.telbelix.photon.audioinaec.b_2 ? ((com.telbelix.photon.audioinaec.b_2) owner).b : owner;
        Logger logger = ((AppRuntime) target).logger;
        logger.debug.log(kind == 1 ? "No uploader for the available batches" : "No store for the available triggers");
    }
}
