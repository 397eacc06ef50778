package tracker;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * A WorkManager constraint tracker fed by broadcasts: {@link #type} names its family (0 charging, 1 battery
 * level, any other storage), and each state it is given goes to the library's tracker of that family.
 */
public final class ReceiverTracker {
    public final int type;
    private final ConstraintTracker<Boolean> tracker;

    public ReceiverTracker(int type, ConstraintTracker<Boolean> tracker) {
        this.type = type;
        this.tracker = tracker;
    }

    public void setState(Boolean state) {
        tracker.setState(state);
    }
}
