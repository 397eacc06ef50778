package app.sentry;

import app.tasks.ConfigStore;

/**
 * The SDK config the error reporting reads its switches from (sentryLoggingEnabled, sentryLogLevel,
 * sentryReportEnabled, sentryReportInterval).
 */
public final class SentryEndpoints {
    public final ConfigStore settings;

    public SentryEndpoints(ConfigStore settings) {
        this.settings = settings;
    }
}
