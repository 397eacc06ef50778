package app.storage;

/** Receives a value to store. */
public interface StoreListener {
    void set(Object value);
}
