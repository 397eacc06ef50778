/*
 * Value holder that pairs a ShowAdRunnable with a trigger time and a delay, and bases equality,
 * hash code and text on all three fields.
 */
package billboard;

import ir.tapsell.sdk.ShowAdRunnable;
import app.advertising.Duration;

public final class ScheduledTask2 {
    public final ShowAdRunnable todo;
    public final Duration triggerTime;
    public final Duration delay;

    public ScheduledTask2(ShowAdRunnable todo, Duration triggerTime, Duration delay) {
        this.todo = todo;
        this.triggerTime = triggerTime;
        this.delay = delay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScheduledTask2) {
                ScheduledTask2 other = (ScheduledTask2) obj;
                // The fields are dereferenced directly, so a null field throws
                // NullPointerException here and in hashCode.
                if (this.todo.equals(other.todo) && this.triggerTime.equals(other.triggerTime) && this.delay.equals(other.delay)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.delay.hashCode() + ((this.triggerTime.hashCode() + (this.todo.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ScheduledTask(todo=" + this.todo + ", triggerTime=" + this.triggerTime + ", delay=" + this.delay + ')';
    }
}
