/*
 * Builds a new object on each get() call, picked by the kind fixed at construction. Kind 7 gives a
 * SentryReporter, 8 PendingLogs and 9 a FlowTracker.
 */
package app.creators;

import app.providers.Provider2;

import app.sentry.PendingLogs;
import flow.FlowTracker;
import reporting.SentryReporter;

/** Builds one object by kind for the component providers that share it. */
public final class Scheduler implements Provider2 {

    public final int kind;

    public Scheduler(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (kind) {
            case 7:
                return (T) new SentryReporter();
            case 8:
                return (T) new PendingLogs();
            case 9:
                return (T) new FlowTracker();
            // Any other kind fails at the first get() call, not when the provider is built.
            default:
                throw new IllegalStateException("Nothing is built for kind " + kind);
        }
    }
}
