package app.collections;

/** A store the dispatcher's default kind keeps two of. */
public final class MutableStore {
}
