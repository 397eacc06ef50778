package app.common;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/** One of the independent buckets a StoreBuckets holds: an event its subscribers hear each time it fires. */
public final class Bucket {
    private final CopyOnWriteArrayList<Function0<?>> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(Function0<?> listener) {
        listeners.add(listener);
    }

    public void fire() {
        for (Function0<?> listener : listeners) {
            listener.invoke();
        }
    }

    public void signal() {
        fire();
    }
}
