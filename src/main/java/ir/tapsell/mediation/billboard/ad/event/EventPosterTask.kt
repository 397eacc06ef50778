package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import app.tasks.MediationRegistry as ComponentRegistry
import billboard.ResultListener as BillboardComponent
import app.tasks.ConfigStore
import app.shared.Instances
import app.util2.AppUtils
import app.util.SdkUtils as CoreInjector
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import results.TaskResult
import app.dispatch2.TypedHolder

internal class EventPosterTask(
  context: Context,
  workerParameters: WorkerParameters,
) : CoroutineTapsellTask(name = "BillboardEventPoster", context, workerParameters) {

  lateinit var postEventsUseCase: TypedHolder

  override suspend fun perform(): TaskResult {
    // Without a registered BillboardComponent the task throws instead of returning FAILURE.
    if (ComponentRegistry.getInitializer(BillboardComponent::class.java) != null) {
      // Builds the shared use case and its persisted config on first use
      if (Instances.postEventsUseCase == null) {
        val configComponent = billboard.BillboardModule.shared().events
        val billboardManager = CoreInjector.getBillboardManager()
        // The ConfigStore under key "billboard-config" is built only when none exists yet, so its
        // persisted state is shared with any other holder of Instances.billboardConfig.
        if (Instances.billboardConfig == null) {
          val preferenceStore = CoreInjector.coreComponent.createPreferenceStore()
          val moshi = CoreInjector.coreComponent.getMoshi()
          Instances.billboardConfig = ConfigStore("billboard-config", preferenceStore, moshi)
        }
        val configStore = Instances.billboardConfig
          ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        // The holder is cached in Instances.postEventsUseCase, so later runs skip this setup and reuse the
        // same use case.
        Instances.postEventsUseCase = TypedHolder(configComponent, billboardManager, configStore)
      }
      postEventsUseCase = Instances.postEventsUseCase
        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    } else {
      error("Error trying to retrieve billboard instance in event poster task")
    }
    // Any result that is not a success, whatever its cause, maps to FAILURE.
    val result = postEventsUseCase.sendEventChunks()
    return when {
      result.isSuccess -> TaskResult.SUCCESS
      else -> TaskResult.FAILURE
    }
  }
}
