package app.tasks;

/** Marks the SDK's own package, whose frames are looked for in stack traces. */
public final class TapsellMarker {
    private TapsellMarker() {
    }
}
