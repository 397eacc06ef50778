/*
 * Each call fills a fresh request parcel with the interface token and then the arguments in the
 * order the service reads them. It blocks on transact and rethrows any exception the service
 * reported through readException. Both parcels are recycled in finally, even when the call throws.
 */
package referrer

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel

/** Calls the store's referrer service in its own process through [remote]. */
class ReferrerServiceProxy(private val remote: IBinder) : ReferrerService {
    override fun asBinder(): IBinder = remote

    override fun getReferrer(packageName: String): Bundle? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ReferrerServiceStub.marker)
            data.writeString(packageName)
            remote.transact(ReferrerServiceStub.GET_REFERRER, data, reply, 0)
            reply.readException()
            // A non-zero int marks a Bundle written after it; zero means the service returned
            // null.
            return if (reply.readInt() != 0) Bundle.CREATOR.createFromParcel(reply) else null
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    override fun consumeReferrer(packageName: String, installBeginTime: Long) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(ReferrerServiceStub.marker)
            data.writeString(packageName)
            data.writeLong(installBeginTime)
            remote.transact(ReferrerServiceStub.CONSUME_REFERRER, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
