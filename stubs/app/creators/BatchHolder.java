// Stand-in for a part of play-services-measurement's runtime (see AppRuntime): only the members ScheduledTask reads.
package app.creators;

/** Holds the upload that is pending for its runtime; a ScheduledTask clears it once the upload has run. */
public final class BatchHolder implements Task2 {
    public final Object owner;
    public volatile Object pending;

    public BatchHolder(AppRuntime owner) {
        this.owner = owner;
    }
}
