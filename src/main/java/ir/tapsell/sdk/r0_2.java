package ir.tapsell.sdk;

import app.providers.Provider2;
import app.session.SessionCounter;
import app.tasks.PreferenceStore;

/** Builds by kind from the provider it is given: kind 29 is the session counter over the preference store. */
public final class r0_2 implements Provider2 {
    public final Provider2 source;
    public final int kind;
    /** The object kind 17 supplies as it is. */
    public final Object value;

    public r0_2(Provider2 source, int kind) {
        this.source = source;
        this.kind = kind;
        this.value = null;
    }

    public r0_2(Object value, int kind) {
        this.source = null;
        this.kind = kind;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (kind) {
            case 29:
                return (T) new SessionCounter((PreferenceStore) source.get());
            case 17:
                return (T) value;
            default:
                throw new IllegalStateException("Nothing is built for kind " + kind);
        }
    }
}
