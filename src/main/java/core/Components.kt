package core

/** Registry of the analytics SDK's initialized components, keyed by the interface they serve. */
object Components {
    @JvmField
    val components = LinkedHashMap<Class<*>, Any>()

    @JvmField
    @Volatile
    var initialized = false

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = components[type] as T?
}
