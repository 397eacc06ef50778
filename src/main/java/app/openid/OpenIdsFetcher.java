/*
 * Reads the OAID and its limit flag from the OpenIDs device service. fetchIds binds
 * ServiceConnector when its queue holds no binder and waits up to three seconds for one. It then
 * puts the binder back for reuse, wraps it as an OpenDeviceService and queries it. A failed bind,
 * a bind exception, a timeout or an interruption each return OaidInfo with both values null.
 */
package app.openid;

import app.advertising.OaidInfo;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.TimeUnit;

import app.logging.MetrixLogger;

public final class OpenIdsFetcher {
    public final ServiceConnector connection;
    public final Context context;
    public int bindAttempts;

    public OpenIdsFetcher(ServiceConnector connection, Context context) {
        connection.getClass();
        context.getClass();
        this.connection = connection;
        this.context = context;
    }

    public final OaidInfo fetchIds() {
        ServiceConnector huaweiIdsServiceConnection = this.connection;
        // Bind to the OpenIDs service only when no binder has been received yet
        if (huaweiIdsServiceConnection.binderQueue.isEmpty()) {
            try {
                try {
                    Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                    intent.setPackage("com.huawei.hwid");
                    // bound is set before bindService so that unbind() on the failure paths below
                    // really calls unbindService; unbind does nothing while bound is false.
                    huaweiIdsServiceConnection.bound = true;
                    // Flag 1 is Context.BIND_AUTO_CREATE; the binder arrives later through
                    // onServiceConnected.
                    boolean serviceBound = this.context.bindService(intent, huaweiIdsServiceConnection, 1);

                    if (!serviceBound) {
                        huaweiIdsServiceConnection.unbind();
                        return new OaidInfo(null, null);
                    }

                } catch (Exception exception) {
                    MetrixLogger.instance.errorThrowable("Utils", exception);
                    huaweiIdsServiceConnection.unbind();
                    return new OaidInfo(null, null);
                }
            } catch (Throwable throwable) {
                // Releases the connection for throwables the inner catch does not handle, such as
                // Errors, and then rethrows them.
                huaweiIdsServiceConnection.unbind();
                throw throwable;
            }
        }

        OpenDeviceService huaweiIdsService = null;
        if (huaweiIdsServiceConnection != null) {
            IBinder binder = null;
            try {
                // Waits up to 3000 ms for onServiceConnected to supply the binder. On timeout poll
                // returns null, and the connection is released with an empty result.
                Object polled = huaweiIdsServiceConnection.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                if (polled == null) {
                    huaweiIdsServiceConnection.unbind();
                    return new OaidInfo(null, null);
                }
                binder = (IBinder)polled;
            } catch (InterruptedException e) {
                MetrixLogger.instance.errorThrowable("Utils", e);
                return new OaidInfo(null, null);
            }
            // Put the binder back so later calls can reuse it
            huaweiIdsServiceConnection.offerBinder(binder);
            // A service in the same process returns its local object. Anything that is not an
            // OpenDeviceService, including null from a remote service, falls through to a
            // ServiceProxy that wraps the raw binder.
            IInterface queriedInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (queriedInterface instanceof OpenDeviceService) {
                huaweiIdsService = (OpenDeviceService)queriedInterface;
            } else {
                ServiceProxy huaweiIdsServiceProxy = new ServiceProxy();
                huaweiIdsServiceProxy.binder = binder;
                huaweiIdsService = huaweiIdsServiceProxy;
            }
        }

        // Example: the first call binds and waits for the binder. A second call finds the binder
        // in the queue, skips binding and gets it from poll at once.
        return new OaidInfo(huaweiIdsService == null ? null : huaweiIdsService.getOaid(), huaweiIdsService == null ? null : huaweiIdsService.isLimited());
    }
}
