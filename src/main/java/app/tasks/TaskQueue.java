/*
 * Queue contract: enqueue work as a Function0, and flush it.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

public interface TaskQueue {
    void enqueue(Function0 function0);

    void flush();
}
