package app.advertising;

import kotlin.jvm.functions.Function0;

import async.Deferred2;

/**
 * Defers execution until an explicit open event.
 * <p>
 * Pattern: external code calls {@link #open()} to release waiters, or {@link #runWhenOpen} to
 * run an action immediately if already open else defer it until {@link #open()} arrives.
 */
public final class DeferredGate {
    public final Deferred2 waiters = new Deferred2();
    public boolean opened = false;

    public DeferredGate() {
    }

    public final void open() {
        if (!opened) {
            waiters.complete(Boolean.TRUE);
        }
        opened = true;
    }

    public final void runWhenOpen(Function0 function0) {
        if (opened) {
            function0.invoke();
        } else {
            waiters.whenCompleted(new Function0Adapter(function0, 0));
        }
    }
}
