package app.factories;

import app.providers.Provider2;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

/** A provider that creates a new instance of the kind chosen at construction; kind 8 is the Moshi holder. */
public final class IndexedFactory implements Provider2 {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (kind) {
            case 8:
                return (T) new MoshiHolder();
            default:
                throw new IllegalStateException("No instance for kind " + kind);
        }
    }
}
