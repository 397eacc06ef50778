package tracker;

import androidx.work.Logger;

/** The log tag of WorkManager's storage tracker. */
public final class StorageTracker {
    public static final String TAG = Logger.tagWithPrefix("StorageNotLowTracker");

    private StorageTracker() {
    }
}
