package app.ads.actions;

/** Companion of AdPosition: finds the position that has a given value. */
public final class AdPositionCompanion {
    /** Null when no position has the value. */
    public AdPosition fromValue(int value) {
        for (AdPosition position : AdPosition.values()) {
            if (position.getValue() == value) {
                return position;
            }
        }
        return null;
    }
}
