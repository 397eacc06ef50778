package app.storage;

/** Stores string values by key. */
public interface KeyValueStorage {
    void putValue(String key, String value);
}
