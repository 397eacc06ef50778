/*
 * Two shared Scheduler constants, built with 7 and 8, that SentryComponent memoizes as its
 * constants and settings providers.
 */
package app.sentry;

import app.creators.Scheduler;

public abstract class SentryDefaults {

    public static final Scheduler BACKOFF = new Scheduler(7);
    public static final Scheduler DEFAULT_CONFIG = new Scheduler(8);

}
