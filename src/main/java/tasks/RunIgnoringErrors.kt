package tasks

import app.tasks.ThreadPools
import logging.Logger

/** Runs [block] on the computation thread; an exception it throws is logged and dropped. */
fun runIgnoringErrorsAsync(block: () -> Any?) {
    ThreadPools.computationPool.execute {
        try {
            block()
        } catch (e: Exception) {
            Logger.error("Utils", "Error occurred in async task", e)
        }
    }
}
