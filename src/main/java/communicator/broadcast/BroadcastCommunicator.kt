package communicator.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.advertising.Duration
import app.referrer.ReferrerListener
import communicator.Communicator

/**
 * Talks to the store by broadcasts: its answer to the referrer request arrives through
 * ClientReceiver, which sets [response] and runs [callback].
 */
class BroadcastCommunicator(
    @JvmField val context: Context,
    override val callback: () -> Unit
) : Communicator(), ReferrerListener {
    override var response: Bundle? = null

    override fun getReferrerBundle(): Bundle? = response

    override fun consume(installBeginTime: Duration) {
        val intent = Intent(CONSUME_ACTION)
            .setPackage(STORE_PACKAGE)
            .putExtra("packageName", context.packageName)
            .putExtra("installTime", installBeginTime.toMillis())
        context.sendBroadcast(intent)
    }

    companion object {
        const val STORE_PACKAGE = "com.farsitel.bazaar"
        const val CONSUME_ACTION = "com.farsitel.bazaar.referrer.consume"
    }
}
