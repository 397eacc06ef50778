/*
 * Calls a callback URL taken from the worker's input data and can report how the call went.
 * perform looks up the courier and reporter only when the billboard component is registered. It
 * then calls the URL and either sends a success report when asked or stores the exception's
 * message. reportInputFailure reads the same ad id and tag keys to send a failure report carrying
 * that message, so it expects perform to have assigned callbackReporter first.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import billboard.ResultListener as BillboardComponent
import com.google.android.gms.internal.measurement.ab_2
import com.google.firebase.h_2
import billboard.BillboardCourier
import app.tasks.MediationRegistry
import app.util.SdkUtils as CourierProvider
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import results.TaskFailure
import results.TaskResult
import app.util2.AppUtils

internal class CallbackCallerTask(applicationContext: Context, workerParams: WorkerParameters) :
	CoroutineTapsellTask(
		"BillboardCallbackCaller",
		applicationContext,
		workerParams
	) {
	/**
	 * Holds the message of the failed call. It stays null until perform sees an exception, and is
	 * then copied into the failure report.
	 */
	private var errorMessage: String? = null

	private lateinit var networkCourier: BillboardCourier
	private lateinit var callbackReporter: ab_2

	/**
	 * No report is sent unless the failure-report flag is true and both ad id and tag are present;
	 * a missing key skips the report without error.
	 */
	override fun reportInputFailure() {
		workerParams.inputData.takeIf {
			it.getBoolean("input-data-failure-report", false)
		}?.let { inputData ->
			inputData.getString("input-data-ad-id")?.let { adId ->
				inputData.getString("input-data-tag")?.let { tag ->
					callbackReporter.a(
						UrlCallbackReport(
							adId,
							tag,
							false,
							errorMessage
						)
					)
				}
			}
		}
	}

	override suspend fun perform(): Any? {
		if (MediationRegistry.getInitializer(BillboardComponent::class.java) != null) {
			networkCourier = CourierProvider.getBillboardManager()
			callbackReporter = AppUtils.getBillboardComponent()
		} else {
			h_2.n("Error trying to retrieve billboard instance in callback caller task")
			return null
		}
		// A missing URL yields a TaskFailure with its own message rather than TaskResult.FAILURE.
		val url = workerParams.inputData.getString("input-data-url")
			?: return TaskFailure(
				Throwable("Callback URL is not provided")
			)
		// A null exception from the call's result counts as success; any exception leads to
		// FAILURE below.
		val exception = networkCourier.i(url).exceptionOrNull()
		if (exception == null) {
			workerParams.inputData
				.takeIf { it.getBoolean("input-data-success-report", false) }
				?.let { inputData ->
					inputData.getString("input-data-ad-id")?.let { adId ->
						inputData.getString("input-data-tag")?.let { tag ->
							callbackReporter.a(
								UrlCallbackReport(
									adId,
									tag,
									true
								)
							)
						}
					}
				}
			return TaskResult.SUCCESS
		}
		// Keeping the message lets reportInputFailure include it in the failure report.
		errorMessage = exception.message
		return TaskResult.FAILURE
	}
}
