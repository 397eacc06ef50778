package inapp

import app.support.InAppMessageData
import ir.dorravo.notification.messages.downstream.InAppMessage

/** Shared state of the in-app message on screen. */
object InAppDisplay {
    /** Log tag of the in-app views. */
    @JvmStatic
    val tag: String
        get() = InAppMessageData.defaultTag

    /** The message whose view is being put up; cleared when a new one starts rendering. */
    @JvmStatic
    @Volatile
    internal var activeMessage: InAppMessage? = null
}
