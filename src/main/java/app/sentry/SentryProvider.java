/*
 * Builds a wrapper around whatever the source provider returns, chosen by index. Index 0 casts the
 * value to SentryReporter and wraps it in a new SentryHolder; any other index casts it to
 * FlowTracker and wraps it in a new SessionState. The source is read on every get, so each call
 * makes a new wrapper unless a caller memoizes this provider.
 */
package app.sentry;

import app.session.SessionState;

import flow.FlowTracker;

import app.providers.Provider2;
import app.providers.Provider2;

import ir.tapsell.mediation.sentry.SentryHolder;

import reporting.SentryReporter;

public final class SentryProvider implements Provider2 {

    public final int index;
    public final Provider2 source;

    public SentryProvider(Provider2 source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
       switch(this.index) {
            case 0:
                SentryReporter sentryClient = (SentryReporter) this.source.get();
                return new SentryHolder(sentryClient);

            default:
                FlowTracker flowTracker = (FlowTracker) this.source.get();
                return new SessionState(flowTracker);
        }
    }
}
