/*
 * Refreshes the billboard config as a background task: when the billboard component is not
 * registered it passes an error message to h_2.n and returns null; otherwise it turns the config
 * fetcher's outcome into a task result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import app.shared.Instances
import androidx.work.WorkerParameters
import billboard.ResultListener as BillboardComponent
import com.google.firebase.h_2
import app.tasks.MediationRegistry
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import results.TaskResult
import work.FetchOutcome

/**
 * Responsible for fetching the Billboard config
 */
internal class BillboardConfigFetchTask(
	context: Context,
	workerParameters: WorkerParameters
) : CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {

	override suspend fun perform(): Any? {
		val billboardComponent = MediationRegistry.getInitializer(BillboardComponent::class.java)
		return if (billboardComponent == null) {
			h_2.n("Error trying to retrieve billboard instance in config fetch task")
			null
		} else {
			// Only FetchOutcome.SUCCESS maps to success, and every other outcome becomes FAILURE.
			if (Instances.getBillboardConfigFetcher().fetchConfig() == FetchOutcome.SUCCESS) TaskResult.SUCCESS else TaskResult.FAILURE
		}
	}
}
