/*
 * Holds a single SentryReporter, assigned in the constructor and never replaced.
 */
package ir.tapsell.mediation.sentry;

import reporting.SentryReporter;

public final class SentryHolder {
    public final SentryReporter sentryClient;

    public SentryHolder(SentryReporter reporter) {
        this.sentryClient = reporter;
    }
}
