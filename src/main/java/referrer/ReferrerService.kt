package referrer

import android.os.Bundle
import android.os.IInterface

/** The store's referrer provider service, as its binder interface declares it. */
interface ReferrerService : IInterface {
    fun getReferrer(packageName: String): Bundle?

    fun consumeReferrer(packageName: String, installBeginTime: Long)
}
