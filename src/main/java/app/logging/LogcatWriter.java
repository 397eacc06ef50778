/*
 * Writes log events to Android Logcat when their level reaches a minimum. The tag is built from
 * the fixed word Metrix and, optionally, the event's tags; the message is optionally followed by
 * the event's details. The event's override level, when set, replaces its own level both for
 * filtering and for choosing the Log method. Events with a throwable go through the three-argument
 * Log calls.
 */
package app.logging;

import kotlin.collections.CollectionsKt;

import android.util.Log;

public final class LogcatWriter implements LogWriter {

    public static final LogLevel DEFAULT_LEVEL = LogLevel.INFO;
    public final LogLevel minLevel;
    public final boolean includeDetails;
    public final boolean prefixWithTags;

    /**
     * A null minLevel makes write discard every event.
     */
    public LogcatWriter(LogLevel minLevel, boolean details, boolean tags) {
        this.minLevel = minLevel;
        this.includeDetails = details;
        this.prefixWithTags = tags;
    }

    @Override
    public final void write(LogEvent logEvent) {
        LogLevel throwableLevel;
        String tag;
        done:
        {
            LogLevel logLevel = logEvent.level;
            LogLevel threshold = this.minLevel;
            if (threshold == null) {
                return;
            }
            LogLevel effectiveLevel = logEvent.overrideLevel;
            if (effectiveLevel == null) {
                effectiveLevel = logLevel;
            }

            // Levels compare by enum order, so an event whose effective level comes before
            // minLevel is dropped.
            if (threshold.compareTo(effectiveLevel) > 0) {
                return;
            }

            StringBuilder builder;
            if (!this.prefixWithTags) {
                tag = "Metrix";
            } else {
                builder = new StringBuilder();
                builder.append("Metrix ");
                builder.append(CollectionsKt.joinToString(logEvent.tags, " , ", "", "", -1, "...", null));
                tag = builder.toString();
            }

            // Log tags are cut to 23 characters.
            if (tag.length() > 23) {
                // For example, "Metrix Session , Network" has 24 characters and becomes "Metrix
                // Session , Networ".
                tag = tag.substring(0, 23);
            }

            String message = logEvent.message;
            Throwable throwable = logEvent.throwable;
            // Either the event's own detailed flag or this writer's includeDetails adds the
            // details, separated from the message by two spaces.
            if (logEvent.detailed || this.includeDetails) {
                builder = new StringBuilder();
                builder.append(message);
                builder.append("  ");
                builder.append(logEvent.details);
                message = builder.toString();
            }

            LogLevel overrideLevel = logEvent.overrideLevel;
            LogLevel level = overrideLevel;
            // Without a throwable, a null message becomes an empty string before the two-argument
            // Log call; ordinals 0 to 5 map to v, d, i, w, e and wtf, and any other ordinal logs
            // nothing.
            if (throwable == null) {
                if (overrideLevel == null) {
                    level = logLevel;
                }

                switch (level.ordinal()) {
                    case 0:
                        if (message == null) {
                            message = "";
                        }

                        Log.v(tag, message);
                        break done;
                    case 1:
                        if (message == null) {
                            message = "";
                        }

                        Log.d(tag, message);
                        break done;
                    case 2:
                        if (message == null) {
                            message = "";
                        }

                        Log.i(tag, message);
                        break done;
                    case 3:
                        if (message == null) {
                            message = "";
                        }

                        Log.w(tag, message);
                        break done;
                    case 4:
                        if (message == null) {
                            message = "";
                        }

                        Log.e(tag, message);
                        break done;
                    case 5:
                        if (message == null) {
                            message = "";
                        }

                        Log.wtf(tag, message);
                        break done;
                    default:
                        break done;
                }
            }

            // Reached only when a throwable is present, because every branch of the switch above
            // leaves the labeled block.
            throwableLevel = overrideLevel;
            if (overrideLevel == null) {
                throwableLevel = logLevel;
            }

            switch (throwableLevel.ordinal()) {
                case 0:
                    Log.v(tag, message, throwable);
                    break;
                case 1:
                    Log.d(tag, message, throwable);
                    break;
                case 2:
                    Log.i(tag, message, throwable);
                    break;
                case 3:
                    Log.w(tag, message, throwable);
                    break;
                case 4:
                    Log.e(tag, message, throwable);
                    break;
                case 5:
                    // A null message at ordinal 5 uses the wtf overload that takes only the
                    // throwable; other levels pass the message as it is.
                    if (message == null) {
                        Log.wtf(tag, throwable);
                    } else {
                        Log.wtf(tag, message, throwable);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
