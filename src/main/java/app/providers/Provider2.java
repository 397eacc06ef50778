package app.providers;

/** Hands out an instance; the caller names the type it expects. */
public interface Provider2 {
    <T> T get();
}
