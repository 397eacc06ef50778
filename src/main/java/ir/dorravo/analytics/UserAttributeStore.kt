package ir.dorravo.analytics

import java.util.concurrent.ConcurrentHashMap

/** The user's latest attributes as text, by attribute name. */
class UserAttributeStore {
    @JvmField
    val l: MutableMap<String, String> = ConcurrentHashMap()
}
