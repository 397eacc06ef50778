package app.tasks;

/** Companion holder of Platform2. */
public final class Platform2Companion {
}
