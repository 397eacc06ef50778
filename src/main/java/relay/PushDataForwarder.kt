package relay

import app.dispatch2.CommonUtils
import app.dispatch3.SwitchAction
import ir.dorravo.notification.messaging.fcm.FcmHandlerImpl_Provider

/** Where the messaging service hands each push's data: the FCM handler parses it in the background (SwitchAction kind 16). */
object PushDataForwarder {
    @JvmStatic
    fun logIncoming(data: Map<String, String?>) {
        CommonUtils.executeAsync(SwitchAction(FcmHandlerImpl_Provider.get(), 16, HashMap<Any?, Any?>(data)))
    }
}
