/*
 * Holds two shared constants that SentryComponent memoizes: a Scheduler built with 7 and a
 * SentryConfig built with 8.
 */
package app.sentry;

import app.creators.Scheduler;
import app.creators.SentryConfig;

public abstract class SentryDefaults {

    public static final Scheduler BACKOFF = new Scheduler(7);
    public static final SentryConfig DEFAULT_CONFIG = new SentryConfig(8);

}
