/*
 * Immutable pair of a Runnable and the Duration it had left, with equality, hash and string form
 * built from both fields.
 */
package billboard;

import app.advertising.Duration;

public final class PausedTask {
  public final Runnable todo;
  public final Duration remainedTime;

  public PausedTask(Runnable todo, Duration remainedTime) {
    this.todo = todo;
    this.remainedTime = remainedTime;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof billboard.PausedTask) {
        PausedTask pausedTask = (PausedTask) obj;
        if (this.todo.equals(pausedTask.todo) && this.remainedTime.equals(pausedTask.remainedTime)) {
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
    return this.remainedTime.hashCode() + this.todo.hashCode() * 31;
  }

  @Override
  public String toString() {
    return "PausedTask(todo=" + this.todo + ", remainedTime=" + this.remainedTime + ")";
  }
}
