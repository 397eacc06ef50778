package reporting

/** The error-reporting client that the Sentry component hands out through SentryHolder. */
open class SentryReporter
