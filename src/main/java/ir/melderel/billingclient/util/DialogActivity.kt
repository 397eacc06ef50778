package ir.melderel.billingclient.util

import android.app.Activity
import android.os.Bundle
import billing.DeviceInfo
import dispatch.RunnableDispatcher

/**
 * Shown when the store client is not installed: opens the purchase page in the browser with this
 * device's details (the SKU comes from the launching intent's "SKU" extra), then closes.
 */
open class DialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RunnableDispatcher(this, 21, DeviceInfo()).run()
        finish()
    }
}
