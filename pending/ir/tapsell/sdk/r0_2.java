package ir.tapsell.sdk;

import app.providers.Provider2;
import app.session.SessionCounter;
import app.tasks.PreferenceStore;

/** Builds by kind from the provider it is given: kind 29 is the session counter over the preference store. */
public final class r0_2 implements Provider2 {
    public final Provider2 source;
    public final int kind;

    public r0_2(Provider2 source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (kind) {
            case 29:
                return (T) new SessionCounter((PreferenceStore) source.get());
            default:
                throw new IllegalStateException("Nothing is built for kind " + kind);
        }
    }
}
