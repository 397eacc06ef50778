package tracker;

import androidx.work.Logger;

/** The log tag of WorkManager's charging tracker. */
public final class ChargingTracker {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");

    private ChargingTracker() {
    }
}
