package app.creators

import app.tasks.ConnectionFailureDelegate
import com.google.android.gms.common.ConnectionResult

/** Hands a connection failure to its delegate on the client manager's handler. */
class NotifyFailureRunnable(
    private val delegate: ConnectionFailureDelegate<*, *>,
    private val kind: Int,
    private val result: ConnectionResult,
) : Runnable {
    override fun run() {
        delegate.notifyFailure(result)
    }
}
