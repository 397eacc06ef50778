package app.tasks

import android.content.Context
import app.advertising.Duration
import app.threads.ThreadExecutor
import java.util.concurrent.TimeUnit

/** Checks that WorkManager is initialized, retrying a few times before it warns. */
class WorkerManagerInitChecker(
    @JvmField val initializer: StoreBuckets,
    @JvmField val context: Context,
) {
    @JvmField
    var attempts = 0

    companion object {
        @JvmField
        val retryDelay = Duration(5, TimeUnit.SECONDS)

        @JvmField
        val executor: ThreadExecutor = ThreadPools.computationPool
    }
}
