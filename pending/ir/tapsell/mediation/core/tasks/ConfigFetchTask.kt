package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import core.AppContext
import app.tasks.ComponentBundle
import app.tasks.MediationRegistry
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
     * Both fields are assigned in doWork before they are read.
     */
    lateinit var configProvider: ComponentBundle
    lateinit var networkCourier: AdRepositoryHelper

    override suspend fun perform(): TaskResult? {
        val coreInstance = MediationRegistry.getInitializer(AppContext::class.java)
        // With no Core instance the task returns null, not FAILURE.
        if (coreInstance == null) {
            h_2.n("Error trying to retrieve Core instance in config fetch task")
            return null
        }
        networkCourier = AdRepositoryHelper(
            coreInstance.createAdController(),
            coreInstance.getConfigProvider(),
            coreInstance.getMoshiProvider(),
            coreInstance.createHttpAdapter()
        )
        configProvider = coreInstance.getResolverProvider()

        // The reporter is sent on both failure and success. The result is then folded to SUCCESS
        // or FAILURE.
        return networkCourier.loadCachedConfig().onFailure {
            Logger.error(
                "Config",
                "Failure trying to get SDK config. Scheduling a retry.",
                it
            )
            configProvider.mediationRegistry.reporter.send()
        }.onSuccess { cachedConfig ->
            Logger.info(
                "Config",
                "New SDK config was retrieved successfully.",
                Pair("Config", cachedConfig)
            )
            with(configProvider) {
                // Store the new config together with the current user id
                settings.configMap.putAll(
                    cachedConfig.toMutableMap().apply {
                        // This put runs after the fetched entries are copied, so the current user
                        // id replaces any userId in the fetched config.
                        put("userId", sessionTracker.userIdHolder.store.get().ifEmpty { null }.toString())
                    }
                )
                // Saves only after putAll, so the stored config holds the merged map.
                settings.configStore.save()
                mediationRegistry.reporter.send()
            }
        }.fold(
            onSuccess = { TaskResult.SUCCESS },
            onFailure = { TaskResult.FAILURE }
        )
    }
}
