/*
 * Calls a bound advertising id service over a raw binder. Each call writes the interface token,
 * sends a transaction, rethrows any exception the service reported and reads the reply, recycling
 * both parcels in finally.
 */
package app.tasks

import android.os.IBinder
import android.os.Parcel

/** Client side of the advertising id service's binder interface. */
class AdvertisingIdInterface(private val binder: IBinder) {

    fun getId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            binder.transact(1, data, reply, 0)
            // Throws here if the service replied with an error, before any value is read.
            reply.readException()
            reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    fun isLimitAdTrackingEnabled(): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.writeInt(1)
            binder.transact(2, data, reply, 0)
            reply.readException()
            // Any nonzero int counts as true.
            reply.readInt() != 0
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
