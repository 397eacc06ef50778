/*
 * Applies the user's consent choice for the Unity plugin. On first use it creates the shared
 * ConsentController and stores it in Singletons. It then posts a ConsentTask, carrying the current
 * activity and the consent flag, to the handler of that controller's executor.
 */
package app.ads.actions

import android.app.Activity

import com.unity3d.player.UnityPlayer

import bridge.UnityPlugin
import core.CoreComponentImpl
import core.TaskExecutor
import providers.Providers
import shared.Singletons
import support.ConsentController
import support.TaskHolder

class ConsentUpdateAction(val consent: Boolean) : (() -> Any?) {
    override fun invoke(): Any? {

        // If there is no component, no controller is created and nothing is posted.
        val mediator = UnityPlugin.componentOrNull("Unable to set user consent.") ?: return Unit

        if (Singletons.instance == null)
            Singletons.instance = ConsentController(
                Providers.provide(),
                (UnityPlugin.coreComponent as CoreComponentImpl).taskExecutor(),
                ir.tapsell.sdk.s0_2.g ?: TaskHolder(15).also { ir.tapsell.sdk.s0_2.g = it }
            )
        val consentController = Singletons.instance!!
        (mediator as UnityMediatorComponent).remoteConfigs()
        val currentActivity: Activity = UnityPlayer.currentActivity
        val executor = consentController.executor as TaskExecutor
        executor.handler.post(ConsentTask(consentController, currentActivity, consent, 1))

        return Unit

    }

}
