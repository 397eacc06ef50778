package postal

import app.components.AnalyticsJson

/**
 * Routes each downstream message the server sends to the handler registered for its message type;
 * the handlers read the message's fields with [converter], the analytics side's Moshi.
 */
class PostOffice(moshi: AnalyticsJson) {
    @JvmField
    val converter: AnalyticsJson = moshi

    private val handlers = LinkedHashMap<Int, (Map<String, Any?>) -> Unit>()

    /**
     * Takes one downstream message of a parcel: a map whose "tN" keys hold the data of message
     * type N; each goes to the handler of its type, with the message's own fields (its message_id and
     * track_id, say) where the part does not hold them. Anything else is ignored.
     */
    @JvmField
    val handler: MessageSink = MessageSink { message ->
        if (message is Map<*, *>) {
            for ((key, value) in message) {
                val type = (key as? String)?.takeIf { it.matches(Regex("t\\d+")) }?.substring(1)?.toIntOrNull() ?: continue
                if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val own = message.filterKeys { it is String && !it.matches(Regex("t\\d+")) } as Map<String, Any?>
                    deliver(type, own + (value as Map<String, Any?>))
                }
            }
        }
    }

    /** Takes the downstream messages of a parcel one by one. */
    fun interface MessageSink {
        fun accept(message: Any?)
    }

    /** [handler] receives every later message of [messageType]; it replaces an earlier one. */
    @Synchronized
    fun register(messageType: Int, handler: (Map<String, Any?>) -> Unit) {
        handlers[messageType] = handler
    }

    /** Hands [data] to the handler of [messageType]; false when no handler takes that type. */
    fun deliver(messageType: Int, data: Map<String, Any?>): Boolean {
        val handler = synchronized(this) { handlers[messageType] } ?: return false
        handler(data)
        return true
    }
}
