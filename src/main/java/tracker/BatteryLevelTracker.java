package tracker;

import androidx.work.Logger;

/** The log tag of WorkManager's battery level tracker. */
public final class BatteryLevelTracker {
    public static final String TAG = Logger.tagWithPrefix("BatteryNotLowTracker");

    private BatteryLevelTracker() {
    }
}
