/*
 * Forwards an ad-closed result to Unity. It passes an AdShowCompletionData of the ad id and
 * completion state to the messenger's r, then sends what r returns through p under "OnAdClosed".
 */
package app.ads.actions

import ir.tapsell.mediation.unity.AdShowCompletionData

import mediator.MediatorComponent
import completion.CompletionState as ShowCompletionState

class AdClosedAction(val ad: MediatorComponent, val adId: String, val result: ShowCompletionState, val kind: Int) :
    (() -> Any?) {

    override fun invoke(): Any? {

        val msg = ad as UnityMediatorComponent
        val adManager = msg.messenger()
        val toJson =
            adManager.r(AdShowCompletionData::class.java, AdShowCompletionData(adId, result))
        adManager.p("OnAdClosed", toJson)
        return Unit
    }

}
