/*
 * A store update that calls store.c with globalKey and the millisecond time it was built with,
 * which getHeartBeatsToSend sets to the current time; it returns null.
 */
package app.heartbeat;

import kotlin.jvm.functions.Function1;

import app.tasks2.b_2;

public final class RemoveOlderThanAction implements Function1 {
    public final long oneDayMillis;

    public RemoveOlderThanAction(long oneDayMillis) {
        this.oneDayMillis = oneDayMillis;
    }

    @Override
    public final Object invoke(Object state) {
        b_2 store = (b_2) state;
        store.c(HeartBeatStorage.globalKey, oneDayMillis);
        return null;
    }
}
