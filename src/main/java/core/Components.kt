package core

/** Registry of the analytics SDK's initialized components, keyed by the interface they serve. */
object Components {
    @JvmField
    val components = LinkedHashMap<Class<*>, Any>()

    @JvmField
    @Volatile
    var initialized = false

    @Volatile
    private var appId: String? = null

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T? = synchronized(components) { components[type] as T? }

    /** The component registered under [type], or null before it is initialized. */
    @JvmStatic
    fun <T> getComponent(type: Class<T>): T? = get(type)

    /** Registers [component] under [type]; each initializer calls this once its component is ready. */
    @JvmStatic
    fun <T : Any> register(type: Class<T>, component: T) {
        synchronized(components) { components[type] = component }
    }

    /** Sets the app id the analytics server knows the app by. */
    @JvmStatic
    fun setAppId(id: String) {
        appId = id
    }

    @JvmStatic
    fun getAppId(): String = appId ?: throw IllegalStateException("The analytics app id is not set")
}
