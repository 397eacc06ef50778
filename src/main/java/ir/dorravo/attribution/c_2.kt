package ir.dorravo.attribution

import android.net.Uri

/** Told of a deferred deep link; its answer says whether the link is opened. */
fun interface c_2 {
    fun launchReceivedDeeplink(deeplink: Uri): Boolean
}
