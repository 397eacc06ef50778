/*
 * Applies a user consent choice. With no mediator component it returns at once; otherwise it
 * creates the shared ConsentController on first use. It then posts a ConsentTask holding the
 * controller, the current activity and the choice to the executor's handler, so the work runs
 * later rather than inside invoke.
 */
package app.ads.actions

import android.app.Activity

import com.unity3d.player.UnityPlayer

import bridge.UnityPlugin
import app.tasks.ServiceLocator as CoreComponentImpl
import core.taskExecutor
import app.tasks.UiExecutor as TaskExecutor
import providers.Providers
import shared.ConsentControllerHolder
import support.ConsentController
import app.dispatch2.Dispatcher2 as TaskHolder

class ConsentUpdateAction(val consent: Boolean) : (() -> Any?) {
    override fun invoke(): Any? {

        val mediator = UnityPlugin.componentOrNull("Unable to set user consent.") ?: return Unit

        // The controller is built once and kept in ConsentControllerHolder.instance; later calls reuse it.
        if (ConsentControllerHolder.instance == null)
            // The controller also takes AdLog's dispatcher; when that is unset, one is created and
            // stored there first so later users share it.
            ConsentControllerHolder.instance = ConsentController(
                Providers.provide(),
                (UnityPlugin.coreComponent as CoreComponentImpl).taskExecutor(),
                adlog.AdLog.dispatcher ?: TaskHolder(15).also { adlog.AdLog.dispatcher = it }
            )
        val consentController = ConsentControllerHolder.instance!!
        (mediator as UnityMediatorComponent).remoteConfigs()
        val currentActivity: Activity = UnityPlayer.currentActivity
        val executor = consentController.executor as TaskExecutor
        executor.handler.post(ConsentTask(consentController, currentActivity, consent, 1))

        return Unit

    }

}
