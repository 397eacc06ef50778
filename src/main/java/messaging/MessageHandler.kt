package messaging

/** What is registered for one downstream message type; errors while handling it name [messageType]. */
class MessageHandler(@JvmField val messageType: Int)
