/*
 * Fetches a user id in a background work task and stores it in a new session tracker's
 * userIdHolder, then fires events.secondBucket. It returns null when no core instance is
 * registered, FAILURE when loadLocalConfig fails, and SUCCESS otherwise.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import core.AppContext
import app.tasks.MediationRegistry
import com.google.firebase.h_2
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.sdk.AdRepositoryHelper
import results.TaskResult

internal class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask(
    name = "UserIdRequest",
    context,
    workerParameters
) {
    override suspend fun perform(): TaskResult? {
        val coreInstance = MediationRegistry.getInitializer(AppContext::class.java)
        if (coreInstance == null) {
            h_2.n("Error trying to retrieve Core instance in user id request task")
            return null
        }
        val networkCourier = AdRepositoryHelper(
            coreInstance.createAdController(),
            coreInstance.getConfig(),
            coreInstance.getMoshi(),
            coreInstance.createHttpAdapter()
        )
        // The success value of loadLocalConfig is used as the user id.
        return networkCourier.loadLocalConfig().fold(
            onSuccess = { userId ->
                coreInstance.createSessionTracker().apply {
                    // The id is set before secondBucket fires, so it is already stored when the
                    // event runs.
                    userIdHolder.userIdStore.set(userId)
                    events.secondBucket.fire()
                }
                TaskResult.SUCCESS
            },
            onFailure = { TaskResult.FAILURE }
        )
    }
}
