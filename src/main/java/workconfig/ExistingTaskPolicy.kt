package workconfig

/** WorkManager's policy for unique work already enqueued, under the name the task definitions use. */
typealias ExistingTaskPolicy = androidx.work.ExistingWorkPolicy
