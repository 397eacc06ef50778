// Stand-in for an internal task helper of the trusted time API of com.google.android.gms.time (its library
// is not served here): only the member the project calls, kept plain.
package com.google.android.gms.time;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CancellationException;

/** Turns a task that did not succeed into a failed task carrying the same error. */
public final class TaskErrors {
    private TaskErrors() {
    }

    public static <T> Task<T> fromTask(Task<?> task) {
        Exception exception = task.getException();
        if (exception == null) {
            exception = task.isCanceled()
                    ? new CancellationException("Task was cancelled")
                    : new IllegalStateException("Task did not succeed");
        }
        return Tasks.forException(exception);
    }
}
