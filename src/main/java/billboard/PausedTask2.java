/*
 * Pairs a ShowAdRunnable still to run with the Duration left before it. equals, hashCode and
 * toString all use both fields, so two instances with equal parts are equal.
 */
package billboard;

import ir.tapsell.sdk.ShowAdRunnable;
import app.advertising.Duration;

public final class PausedTask2 {
    public final ShowAdRunnable todo;
    public final Duration remainedTime;

    public PausedTask2(ShowAdRunnable todo, Duration remainedTime) {
        this.todo = todo;
        this.remainedTime = remainedTime;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PausedTask2) {
                PausedTask2 other = (PausedTask2) obj;
                if (this.todo.equals(other.todo) && this.remainedTime.equals(other.remainedTime)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int hash = this.todo.hashCode() * 31;
        return hash + this.remainedTime.hashCode();
    }

    public String toString() {
        return "PausedTask(todo=" + this.todo + ", remainedTime=" + this.remainedTime + ")";
    }

}
