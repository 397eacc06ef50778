package app.heartbeat;

import app.providers.Provider2;
import app.tasks.StoreBuckets;

/** A provider that creates a new instance of the kind chosen at construction; kind 8 is the store buckets. */
public final class IndexedProvider implements Provider2 {
    public final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (kind) {
            case 8:
                return (T) new StoreBuckets();
            default:
                throw new IllegalStateException("No instance for kind " + kind);
        }
    }
}
