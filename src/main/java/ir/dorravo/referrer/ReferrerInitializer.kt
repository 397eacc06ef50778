package ir.dorravo.referrer

import android.content.Context
import android.content.Intent
import app.logging.MetrixLogger
import app.referrer.CafebazaarConnection
import app.referrer.ConnectionState
import callbacks.CallbackHolder
import communicator.broadcast.BroadcastCommunicator
import communicator.service.ServiceCommunicator
import core.Components
import init.ComponentInitializer
import ir.dorravo.referrer.cafebazaar.communicators.broadcast.ClientReceiver
import referrals.ReferrerComponent
import referrer.ReferrerServiceStub

/**
 * The analytics SDK's referrer part: once registered, the store's install referrer is read and kept in [Referrer],
 * whose referrers the uploads carry. The store's referrer service is bound where the store has it; otherwise the
 * referrer is waited for by broadcast (ClientReceiver), as the store sends it.
 */
class ReferrerInitializer : ComponentInitializer() {
    override fun preInitialize(context: Context) {
        Components.register(ReferrerComponent::class.java, object : ReferrerComponent {})
    }

    override fun postInitialize(context: Context) {
        val connection = CafebazaarConnection(context)
        connection.referrerHolder = CallbackHolder(object : ReferrerCollector {
            override fun onDataReceived(data: ReferrerData) {
                MetrixLogger.instance.info("Referrer", "Install referrer received", Pair("store", data.b), Pair("referrer", data.e))
                Referrer_Provider.get().add(data)
            }

            override fun onDataUnavailable() {
                MetrixLogger.instance.debug("Referrer", "Install referrer not available")
            }
        })
        connection.state = ConnectionState.CONNECTING
        val service = Intent(ReferrerServiceStub.marker).setPackage(BroadcastCommunicator.STORE_PACKAGE)
        if (context.packageManager.resolveService(service, 0) != null) {
            val communicator = ServiceCommunicator(context) { connection.fetchReferrer() }
            connection.callback = communicator
            context.bindService(service, communicator, Context.BIND_AUTO_CREATE)
            return
        }
        MetrixLogger.instance.debug("Referrer", "The store's referrer service is absent, waiting for its broadcast")
        val communicator = BroadcastCommunicator(context) { connection.fetchReferrer() }
        connection.callback = communicator
        ClientReceiver.listeners.add(communicator)
    }
}
