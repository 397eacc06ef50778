package app.tasks

import java.util.concurrent.Executor

/** Runs a function on a given executor. */
object TaskRunner {
    @JvmStatic
    fun execute(executor: Executor, function: () -> Any?) {
        executor.execute { function() }
    }
}
