package ir.tapsell.sdk.sentry.model;

/** A crash event sent to Sentry. */
public final class SentryEventPayload {
}
