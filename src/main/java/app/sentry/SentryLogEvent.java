/*
 * Stores one log event's leading string, its level, a tag map and a throwable. SentryLogger fills
 * the leading field from the entry's message and passes only tags that have values.
 */
package app.sentry;

import app.logging.LogLevel;

import java.util.Map;

public final class SentryLogEvent {
    public final String logId;
    public final LogLevel level;
    public final Map tags;
    public final Throwable throwable;

    public SentryLogEvent(String logId, LogLevel level, Map tags, Throwable throwable) {
        this.logId = logId;
        this.level = level;
        this.tags = tags;
        this.throwable = throwable;
    }
}
