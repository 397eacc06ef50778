/*
 * Runs as a background task that posts queued billboard events. perform first requires the
 * billboard component to be registered. It then lazily builds a TypedHolder from the config
 * component, billboard manager and config store, keeping it in ViewUtils.instance so later runs
 * reuse it, and finally calls sendEventChunks. ViewUtils.instance and StringFormatter.configStore
 * are static state that other code may also fill.
 */
package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import app.tasks.MediationRegistry as ComponentRegistry
import billboard.ResultListener as BillboardComponent
import billboard.JsonMapAdapter as ConfigStore
import format.StringFormatter
import factory.Factories
import injection.CoreInjector
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.sdk.ViewUtils
import results.TaskResult
import app.dispatch2.TypedHolder

internal class EventPosterTask(
  context: Context,
  workerParameters: WorkerParameters,
) : CoroutineTapsellTask(name = "BillboardEventPoster", context, workerParameters) {

  /**
   * Assigned inside perform before use; reading it before perform runs throws
   * UninitializedPropertyAccessException.
   */
  lateinit var postEventsUseCase: TypedHolder

  override suspend fun perform(): TaskResult {
    if (ComponentRegistry.getInitializer(BillboardComponent::class.java) != null) {
      // Builds the shared use case and its persisted config on first use
      if (ViewUtils.instance == null) {
        val configComponent = Factories.billboardConfigComponent()
        val billboardManager = CoreInjector.billboardManager()
        // The ConfigStore under key "billboard-config" is built only when none exists yet, so its
        // persisted state is shared with any other holder of StringFormatter.configStore.
        if (StringFormatter.configStore == null) {
          val preferenceStore = CoreInjector.coreComponent.preferenceStore()
          val moshi = CoreInjector.coreComponent.moshi()
          StringFormatter.configStore = ConfigStore("billboard-config", preferenceStore, moshi)
        }
        val configStore = StringFormatter.configStore
          ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        ViewUtils.instance = TypedHolder(configComponent, billboardManager, configStore)
      }
      postEventsUseCase = ViewUtils.instance
        ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    } else {
      // A missing registration throws IllegalStateException from perform instead of returning
      // FAILURE.
      error("Error trying to retrieve billboard instance in event poster task")
    }
    val result = postEventsUseCase.sendEventChunks()
    // Only a successful result maps to SUCCESS; every other outcome becomes FAILURE.
    return when {
      result.isSuccess -> TaskResult.SUCCESS
      else -> TaskResult.FAILURE
    }
  }
}
