/*
 * Checks, with limited retries, that WorkManager has been initialized. Kind 0 only schedules a
 * kind-1 check after retryDelay. Kind 1 tries WorkManager.getInstance; on success it logs and
 * signals the initializer's fourthBucket. On an exception it schedules kind 0 again while attempts
 * is below 2, otherwise it logs a warning.
 */
package app.tasks

import androidx.work.WorkManager
import logging.Logger

class WorkManagerInitRunnable(
    private val owner: WorkerManagerInitChecker,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                TapsellDispatch.scheduleOn(WorkerManagerInitChecker.retryDelay, WorkManagerInitRunnable(owner, 1))
            }
            else -> {
                this.owner.apply {
                    try {
                        // Throws when WorkManager has not been initialized, which sends control to
                        // the retry branch.
                        WorkManager.getInstance(context)
                        Logger.debug("Initialization", "WorkManager is initialized.")
                        initializer.fourthBucket.signal()
                    } catch (e: Exception) {
                        // Retry a limited number of times before reporting the missing initialization
                        if (attempts < 2) {
                            // Each retry goes through kind 0, so it waits retryDelay before the
                            // next kind-1 check.
                            attempts++
                            TapsellDispatch.scheduleOn(WorkerManagerInitChecker.retryDelay, WorkManagerInitRunnable(this, 0))
                        } else {
                            Logger.warn(
                                "Tapsell",
                                "Initialization",
                                "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider"
                            )
                        }
                    }
                }
            }
        }
    }
}
