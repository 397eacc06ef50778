/*
 * Fetches the ad-network configuration in a background task and stores it in the shared enabler.
 * The fetch result is folded into a task result. On success the stored config list is replaced and
 * is applied as the enabled set only when no networks are enabled yet. On failure the error is
 * logged.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import logging.Logger
import app.di.ComponentFactory as Mediator
import app.ads.actions.AdNetworkEnabler
import app.ads.actions.WaterfallMapper
import app.tasks.MediationRegistry
import app.dispatch2.CommonUtils
import results.TaskResult

class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParameters) {
    lateinit var networkCourier: WaterfallMapper
    lateinit var adNetworkConfigProvider: AdNetworkEnabler

    /**
     * Returns null, before any fetch is made, when the mediator component is missing.
     */
    override suspend fun perform(): TaskResult? {
        if (MediationRegistry.getInitializer(Mediator::class.java) == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Mediator instance in adNetworks config request task")
            return null
        }
        networkCourier = WaterfallMapper.shared()
        adNetworkConfigProvider = CommonUtils.getScheduler()
        // A failed fetch counts as FAILURE only when no networks are enabled. With networks
        // already enabled, the task still reports SUCCESS.
        return networkCourier.fetchAdNetworksConfig().fold(
            onSuccess = { res ->
                adNetworkConfigProvider.let { agent ->
                    agent.enabledNetworksConfig.let {
                        // Clearing before adding replaces the previous config rather than
                        // appending to it.
                        it.clear()
                        it.addAll(res)
                    }
                    // Networks that are already enabled are left alone, so here a newly fetched
                    // config takes effect only when none are active.
                    if (agent.enabledNetworks.isEmpty()) {
                        agent.applyEnabledNetworks(agent.enabledNetworksConfig)
                    }
                }
                TaskResult.SUCCESS
            },
            onFailure = { e ->
                Logger.error("Mediator", "Error trying to fetch adNetworks config", e)
                if (adNetworkConfigProvider.enabledNetworks.isEmpty()) TaskResult.FAILURE else TaskResult.SUCCESS
            }
        )
    }
}
