package ir.melderel.billingclient.util

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import billing.DeviceInfo
import dispatch.RunnableDispatcher
import ir.melderel.billingclient.R

/**
 * Shown when the store client is not installed: a transparent page with a dialog at its bottom. Its install button
 * opens the purchase page in the browser with this device's details (the SKU comes from the launching intent's "SKU"
 * extra); the page closes with the dialog.
 */
open class DialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog)
        dialog.window?.let { window ->
            val margin = resources.getDimensionPixelSize(R.dimen.bottom_dialog_horizontal_margin)
            window.setGravity(Gravity.BOTTOM)
            window.decorView.setPadding(margin, 0, margin, 0)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.findViewById<View>(R.id.btnInstall)!!.setOnClickListener {
            RunnableDispatcher(this, 21, DeviceInfo()).run()
            dialog.dismiss()
        }
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }
}
