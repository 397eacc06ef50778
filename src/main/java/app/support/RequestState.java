package app.support;

/** Running flag and the pending request, guarded by lock. */
public final class RequestState {
    public volatile boolean running;
    public final Object lock = new Object();
    public Object pending;
}
