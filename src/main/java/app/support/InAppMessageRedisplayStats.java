package app.support;

/** How many more times an in-app message may be shown again, and the delay between showings. */
public final class InAppMessageRedisplayStats {
    public int limit;
    public long delay;
}
