package workconfig

/** WorkManager's backoff policy, under the name the task definitions use. */
typealias BackoffMode = androidx.work.BackoffPolicy
