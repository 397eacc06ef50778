/*
 * DataStore update callback that writes its stored long under HeartBeatStorage.globalKey and
 * returns null; HeartBeatStorage passes the current time in milliseconds.
 */
package app.heartbeat;

import kotlin.jvm.functions.Function1;

import androidx.datastore.preferences.core.MutablePreferences;

public final class RemoveOlderThanAction implements Function1 {
    public final long oneDayMillis;

    public RemoveOlderThanAction(long oneDayMillis) {
        this.oneDayMillis = oneDayMillis;
    }

    @Override
    public final Object invoke(Object state) {
        MutablePreferences store = (MutablePreferences) state;
        store.set(HeartBeatStorage.globalKey, oneDayMillis);
        return null;
    }
}
