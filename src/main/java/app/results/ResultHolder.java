package app.results;

/** Marks the holder a result is delivered to. */
public interface ResultHolder {
}
