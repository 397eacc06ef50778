package fusion.api;

/** The queue side of a FusionAdapter. */
public interface FusionCallback {
}
