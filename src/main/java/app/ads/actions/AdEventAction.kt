/*
 * Sends one ad event for a placement id to Unity through the messenger, with kind choosing the
 * event name.
 */
package app.ads.actions

import mediator.MediatorComponent

class AdEventAction(val ad: MediatorComponent, val placementId: String, val kind: Int) :
    (() -> Any?) {


    override fun invoke(): Any? {

        val msg = ad as UnityMediatorComponent

        // For example, kind 4 gives OnAdClicked, 7 gives OnAdImpression, and 10 or -1 gives
        // OnUserRewarded.
        when (kind) {
            0, 2, 4, 6, 8 -> msg.messenger().p("OnAdClicked", placementId)
            1, 3, 5, 7, 9 -> msg.messenger().p("OnAdImpression", placementId)
            else -> msg.messenger().p("OnUserRewarded", placementId)
        }

        return Unit

    }

}
