/*
 * Fetches the SDK config in a background work task and stores it in preferences, merged with the
 * current user id. perform builds an AdRepositoryHelper from the core instance's components and
 * resolves a ComponentBundle from it. It then calls loadCachedConfig. On success the entries are
 * written with putAll and flushed. registry.thirdBucket fires on success and on failure, and the
 * result becomes SUCCESS or FAILURE.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import core.AppContext
import app.tasks.ComponentBundle
import app.tasks.MediationRegistry
import app.tasks.PreferenceMap
import app.tasks.ServiceLocator
import com.google.firebase.h_2
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.sdk.AdRepositoryHelper
import logging.Logger
import results.TaskResult

internal class ConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask(
    name = "ConfigFetch",
    context,
    workerParameters
) {
    /**
     * Both lateinit fields are assigned only inside perform, after the core instance is found.
     * Reading them before that throws UninitializedPropertyAccessException.
     */
    lateinit var configProvider: ComponentBundle
    lateinit var networkCourier: AdRepositoryHelper

    override suspend fun perform(): TaskResult? {
        val coreInstance = MediationRegistry.getInitializer(AppContext::class.java)
        if (coreInstance == null) {
            h_2.n("Error trying to retrieve Core instance in config fetch task")
            // Returns null rather than a TaskResult, so no fetch runs and neither lateinit field
            // is assigned.
            return null
        }
        networkCourier = AdRepositoryHelper(
            coreInstance.createAdController(),
            coreInstance.getConfig(),
            coreInstance.getMoshi(),
            coreInstance.createHttpAdapter()
        )
        // The cast requires the core instance to also implement ServiceLocator; otherwise it
        // throws ClassCastException.
        configProvider = (coreInstance as ServiceLocator).resolverProvider.get()

        // onFailure and onSuccess pass the same Result through, and fold then maps it to SUCCESS
        // or FAILURE.
        return networkCourier.loadCachedConfig().onFailure {
            Logger.error(
                "Config",
                "Failure trying to get SDK config. Scheduling a retry.",
                it
            )
            // Fires thirdBucket here, and the success path fires it as well.
            configProvider.registry.thirdBucket.fire()
        }.onSuccess { cachedConfig ->
            Logger.info(
                "Config",
                "New SDK config was retrieved successfully.",
                Pair("Config", cachedConfig)
            )
            with(configProvider) {
                // Store the new config together with the current user id
                (settings.second as PreferenceMap).putAll(
                    cachedConfig.toMutableMap().apply {
                        // This put runs after the fetched entries are copied, so a stored non-empty
                        // user id replaces any userId in the fetched config.
                        reporter.userIdHolder.userIdStore.get()?.ifEmpty { null }?.let { put("userId", it) }
                    }
                )
                // Runs after putAll, so the merged config and user id are already in the map.
                settings.flush()
                registry.thirdBucket.fire()
            }
        }.fold(
            onSuccess = { TaskResult.SUCCESS },
            onFailure = { TaskResult.FAILURE }
        )
    }
}
