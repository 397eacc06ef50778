package taskresult

/** How an analytics background task tells the worker running it how the run ended. */
interface TaskCallback {
    /** The run did its work; the worker finishes successfully. */
    fun success()

    /** The run failed in a way that may pass later; the worker asks to be run again. */
    fun retry()
}
