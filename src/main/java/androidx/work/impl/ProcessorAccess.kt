package androidx.work.impl

/** Reaches the Processor's private lock and its list of execution listeners. */
object ProcessorAccess {
    @JvmStatic
    fun lock(processor: Processor): Any = field(processor, "mLock")

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun listeners(processor: Processor): List<ExecutionListener> =
        field(processor, "mOuterListeners") as List<ExecutionListener>

    private fun field(processor: Processor, name: String): Any =
        Processor::class.java.getDeclaredField(name).apply { isAccessible = true }.get(processor)!!
}
