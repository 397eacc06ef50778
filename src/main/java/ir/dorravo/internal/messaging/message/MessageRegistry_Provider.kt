package ir.dorravo.internal.messaging.message

/** The analytics side's one MessageRegistry. */
object MessageRegistry_Provider {
    private val instance = MessageRegistry()

    @JvmStatic
    fun get(): MessageRegistry = instance
}
