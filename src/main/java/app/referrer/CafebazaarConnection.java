/*
 * Reads install-referrer data through an already set Cafebazaar communicator, passes it to the
 * registered ReferrerCollector, then releases the communicator. fetchReferrer marks the state
 * CONNECTED while it runs and DISCONNECTED when it returns normally. If no communicator is set, or
 * the read yields null, the collector gets onDataUnavailable instead of data.
 */
package app.referrer;

import app.advertising.Duration;

import android.content.Context;

import app.logging.MetrixLogger;

import callbacks.CallbackHolder;

import communicator.Communicator;
import communicator.broadcast.BroadcastCommunicator;
import communicator.service.ServiceCommunicator;

import ir.dorravo.referrer.ReferrerCollector;
import ir.dorravo.referrer.ReferrerData;
import ir.dorravo.referrer.cafebazaar.communicators.broadcast.ClientReceiver;

import java.util.ArrayList;

import kotlin.Unit;

public final class CafebazaarConnection {

    public final Context context;
    public CallbackHolder referrerHolder;
    public Communicator callback;
    public ConnectionState state;

    public CafebazaarConnection(Context context) {
        // Fails at once with NullPointerException on a null context.
        context.getClass();
        this.context = context;
        this.state = ConnectionState.DISCONNECTED;
    }

    public final void fetchReferrer() {
        this.state = ConnectionState.CONNECTED;

        ReferrerDataLambda function = new ReferrerDataLambda(this, 1);
        Unit handled = null;
        Object result;
        // Without a communicator the read is skipped and logged, so result stays null and the
        // unavailable branch below runs.
        if (this.callback == null) {
            MetrixLogger log = MetrixLogger.instance;
            log.errorWithTags("Referrer", "Cafebazaar", "Cafebazaar service was not connected on usage.");
            result = null;
        } else {
            result = function.invoke();
        }

        ReferrerData data = (ReferrerData) result;
        if (data != null) {
            CallbackHolder holder = this.referrerHolder;
            if (holder != null) {
                ((ReferrerCollector) holder.receiver).onDataReceived(data);
            }
            // A non-null time from the data is handed back to the communicator before the
            // communicator is released.
            Duration time = data.time;
            if (time != null) {
                Communicator communicator = this.callback;
                if (communicator != null) {
                    communicator.consume(time);
                }
            }
            handled = Unit.INSTANCE;
        }

        // handled is set only when data arrived, so a collector gets exactly one of onDataReceived
        // or onDataUnavailable per call, and nothing when referrerHolder is null.
        if (handled == null) {
            CallbackHolder holder = this.referrerHolder;
            if (holder != null) {
                ((ReferrerCollector) holder.receiver).onDataUnavailable();
            }
        }

        // Release the communicator once the referrer has been read
        Communicator current = this.callback;
        if (current != null) {
            if (current instanceof BroadcastCommunicator) {
                ArrayList receivers = ClientReceiver.listeners;
                BroadcastCommunicator broadcastCommunicator = (BroadcastCommunicator) current;
                // A broadcast communicator stops receiving replies once it leaves the shared
                // static listener list.
                ClientReceiver.listeners.remove(broadcastCommunicator);
            } else if (current instanceof ServiceCommunicator) {
                ServiceCommunicator serviceCommunicator = (ServiceCommunicator) current;
                // A service communicator is unbound through its own context.
                serviceCommunicator.context.unbindService(serviceCommunicator);
            }
        }

        this.state = ConnectionState.DISCONNECTED;
    }
}
