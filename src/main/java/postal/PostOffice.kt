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
