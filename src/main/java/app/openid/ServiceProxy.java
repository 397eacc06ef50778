/*
 * Calls the identifier service through a raw binder. Each method writes the service interface
 * token and sends its transaction. It then rethrows any remote exception recorded in the reply,
 * reads one value, and recycles both parcels in finally.
 */
package app.openid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements OpenDeviceService {
    /**
     * Must be set before any call; OpenIdsFetcher assigns it right after construction.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final String getOaid() {
        String result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // Flags 0 makes this a two-way call that blocks until the reply arrives.
            this.binder.transact(1, data, reply, 0);
            // This rethrows an exception the service wrote into the reply before any result is
            // read.
            reply.readException();
            result = reply.readString();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean isLimited() {
        boolean result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.binder.transact(2, data, reply, 0);
            reply.readException();
            // The service answers with an int, and any non-zero value is read as true.
            result = reply.readInt() != 0;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
