/*
 * Connects Firebase Cloud Messaging callbacks to the SDK. Each incoming message's data is tagged
 * with its message id and forwarded for logging, and each refreshed token is stored.
 */
package ir.dorravo.notification.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.tapsell.sdk.ViewUtils
import relay.PushDataForwarder

internal class MetrixFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val messageData = message.data
        val messageId = message.messageId
        // The id goes into the same map that is forwarded, under the "google.message_id" key.
        messageData["google.message_id"] = messageId
        PushDataForwarder.logIncoming(messageData)
    }

    override fun onNewToken(token: String) {
        ViewUtils.storeToken(token)
    }
}
