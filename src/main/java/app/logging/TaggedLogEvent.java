/*
 * LogEvent subtype that adds a list of items; it passes its other arguments to LogEvent, with null
 * where MetrixLogger passes a map of pairs and the fixed value 32.
 */
package app.logging;

import java.util.List;
import java.util.Set;

public final class TaggedLogEvent extends LogEvent {
    public final List items;

    public TaggedLogEvent(
            MetrixLogger owner,
            List items,
            String message,
            Set tagKey,
            LogLevel level,
            Throwable throwable,
            LogLevel overrideLevel) {
        super(owner, message, tagKey, level, throwable, overrideLevel, null, 32);
        this.items = items;
    }
}
