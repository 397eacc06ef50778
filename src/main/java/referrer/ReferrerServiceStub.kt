package referrer

import android.os.IBinder

/** The binder side of the store's referrer service: its interface descriptor and call codes. */
object ReferrerServiceStub {
    /** The interface descriptor both sides check. */
    const val marker = "com.farsitel.bazaar.referrerprovider.ReferrerProviderService"

    const val GET_REFERRER = IBinder.FIRST_CALL_TRANSACTION
    const val CONSUME_REFERRER = IBinder.FIRST_CALL_TRANSACTION + 1
}
