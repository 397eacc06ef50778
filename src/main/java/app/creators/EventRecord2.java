/*
 * Value object for a named event with its source, timestamp, two durations and two boolean flags.
 */
package app.creators;

public final class EventRecord2 {

    /**
     * The enabled argument is stored in anonymous, while the enabled field always starts false and
     * is the only field that can change later.
     */
    public EventRecord2(String name, String source, long timestamp, boolean enabled, long timeoutMillis, long durationMillis) {
        this.name = name;
        this.origin = source;
        this.timestamp = timestamp;
        this.enabled = false;
        this.anonymous = enabled;
        this.timeoutMillis = timeoutMillis;
        this.durationMillis = durationMillis;
    }

    public EventRecord2(String schemaKey, String subjectKey, long createdAt) {
        // This leaves both flags false and sets timeout and duration to 0.
        this(schemaKey, subjectKey, createdAt, false, 0, 0);
    }

    public final String name;
    public final String origin;
    public final long timestamp;
    public boolean enabled;
    public final boolean anonymous;
    public final long timeoutMillis;
    public final long durationMillis;
}
