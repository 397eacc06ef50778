package ir.tapsell.mediation.unity

import app.install.ActionRunnable
import app.tasks.TapsellDispatch

/** Sends the mediation's messages to the game's mediation object in Unity, on the UI thread. */
class UnityGateway {
    fun send(method: String, message: String) {
        TapsellDispatch.executeOnUi { ActionRunnable(this, 14, method, message).invoke() }
    }
}
