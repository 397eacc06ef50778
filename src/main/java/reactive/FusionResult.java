package reactive;

/**
 * A deferred result a pipeline step hands back (a completable-style source); the steps' own
 * result classes implement it.
 */
public interface FusionResult {
}
