package app.sync;

import java.util.HashSet;
import java.util.Set;

/** The task sources still pending, guarded by lock. */
public final class SetHolder {
    public final Object lock = new Object();
    public final Set<Object> pendingTasks = new HashSet<>();
}
