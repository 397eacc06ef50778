package app.heartbeat;

/** The clock an item parser stamps its items with. */
public interface HeartbeatInfo {
    long getCurrentTimeMillis();
}
