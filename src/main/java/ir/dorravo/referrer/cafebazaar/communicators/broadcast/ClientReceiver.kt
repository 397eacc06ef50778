package ir.dorravo.referrer.cafebazaar.communicators.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.install.NotificationTask
import app.referrer.ReferrerListener

/** Receives the store's referrer answers and hands each to the waiting listeners. */
class ClientReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationTask(intent, 2).invoke()
    }

    companion object {
        @JvmField
        val listeners = ArrayList<ReferrerListener>()
    }
}
