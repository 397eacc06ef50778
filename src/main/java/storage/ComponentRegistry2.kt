package storage

import core.Components

/**
 * The analytics side's registry under its second name: every call goes to [Components], so
 * components registered under either name are found under both. New callers use [Components].
 */
object ComponentRegistry2 {
    @JvmStatic
    fun <T : Any> register(type: Class<T>, component: T) = Components.register(type, component)

    @JvmStatic
    fun <T : Any> getComponent(type: Class<T>): T? = Components.getComponent(type)

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T? = Components.get(type)

    @JvmStatic
    fun setAppId(id: String) = Components.setAppId(id)

    @JvmStatic
    fun getAppId(): String = Components.getAppId()
}
