package results

/** What a task's work came to: success, a failure to retry, or a failure with its cause. */
sealed class TaskResult {
    object SUCCESS : TaskResult()

    object FAILURE : TaskResult()
}

class TaskFailure(@JvmField val error: Throwable) : TaskResult()
