/*
 * Receives the OpenIDs service binder and keeps at most one in a capacity-one blocking queue,
 * which OpenIdsFetcher polls. A connection replaces the held binder, a disconnection clears it,
 * and binder death or unbind releases the binding.
 */
package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import app.logging.MetrixLogger;

public final class ServiceConnector implements ServiceConnection, IBinder.DeathRecipient {
    public final Context context;
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
    /**
     * True from a bind attempt until unbind(); it keeps repeated unbind calls from calling
     * unbindService again.
     */
    public boolean bound;

    public ServiceConnector(Context context) {
        context.getClass();
        this.context = context;
    }

    public final void unbind() {
        if (this.bound) {
            try {
                // The flag is cleared first, so a second unbind, for example from binderDied,
                // returns at once.
                this.bound = false;
                try {
                    this.binderQueue.clear();
                } catch (Exception exception) {
                    MetrixLogger.instance.warnWithException(exception);
                }

                // Exceptions from unbindService, such as IllegalArgumentException for a connection
                // that is not registered, are logged rather than thrown.
                this.context.unbindService(this);
            } catch (Exception exception) {
                MetrixLogger.instance.errorThrowable("Utils", exception);
            }

        }
    }

    public final void offerBinder(IBinder binder) {
        LinkedBlockingQueue linkedBlockingQueue = this.binderQueue;

        try {
            // Clear comes before add because add on a full capacity-one queue throws
            // IllegalStateException; the old binder is dropped first.
            linkedBlockingQueue.clear();
            linkedBlockingQueue.add(binder);
        } catch (Exception exception) {
            MetrixLogger.instance.warnWithException(exception);
        }
    }

    @Override
    public void binderDied() {
        this.unbind();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.offerBinder(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        try {
            this.binderQueue.clear();
        } catch (Exception exception) {
            MetrixLogger.instance.warnWithException(exception);
        }
    }
}
