package repository;

/** The store that persists attribution data. */
public interface PersistentStore {
}
