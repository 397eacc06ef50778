/*
 * Holds a playback position and duration in milliseconds as a value pair, with value equality and
 * a toString that derives a progress percent and the remaining time.
 */
package billboard;

import app.dispatch2.CommonUtils;

public final class PlaybackPosition {
    public final long durationMs;
    public final long positionMs;

    /**
     * Arguments come position first, then duration, the reverse of the field order.
     */
    public PlaybackPosition(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackPosition)) {
            return false;
        }
        PlaybackPosition position = (PlaybackPosition) obj;
        if (this.positionMs != position.positionMs) {
            return false;
        }
        return this.durationMs == position.durationMs;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(this.positionMs) * 31;
        return Long.hashCode(this.durationMs) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Position(position=");
        long position = this.positionMs;
        StringBuilder withDuration = builder.append(position).append(", duration=");
        long duration = this.durationMs;
        // Example: position 30000 and duration 120000 give progress 100*30000/120000 = 25 and a
        // remainingTime built from (120000-30000)/1000 = 90 seconds. A duration of 0 reports
        // progress 0 without dividing, and a position past the duration reports a remaining time
        // of 0.
        return withDuration.append(duration).append(", progress=").append(duration > 0L ? (int) (100 * position / duration) : 0)
                .append(", remainingTime=").append(duration > position ? CommonUtils.toSecondsDuration((duration - position) / 1000) : CommonUtils.toSecondsDuration(0L)).append(')').toString();
    }
}
