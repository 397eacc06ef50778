package ir.dorravo.internal.messaging.message

/** The upstream message types the SDK's parts send, by their event name. */
class MessageRegistry {
    private val types = LinkedHashMap<String, Class<out SystemEvent>>()

    @Synchronized
    fun register(event: String, type: Class<out SystemEvent>) {
        types[event] = type
    }

    /** The class registered for [event], or null. */
    @Synchronized
    fun typeOf(event: String): Class<out SystemEvent>? = types[event]
}
