package communicator.service

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import app.advertising.Duration
import app.dispatch3.SwitchAction
import communicator.Communicator
import referrer.ReferrerService

/**
 * Talks to the store's bound referrer service. Once bound, [service] is set and [onConnected]
 * runs; the caller unbinds it from [context] when done.
 */
class ServiceCommunicator(
    @JvmField val context: Context,
    @JvmField val onConnected: () -> Unit
) : Communicator(), ServiceConnection {
    @JvmField
    var service: ReferrerService? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        SwitchAction(this, 14, binder).invoke()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    override fun getReferrerBundle(): Bundle? = service?.getReferrer(context.packageName)

    override fun consume(installBeginTime: Duration) {
        service?.consumeReferrer(context.packageName, installBeginTime.toMillis())
    }
}
