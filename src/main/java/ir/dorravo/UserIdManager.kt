package ir.dorravo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the captured user ids in stored values: [j] holds the custom id and [k] the automation
 * user id. [f] publishes the automation user id state once both are written.
 */
class UserIdManager(
    @JvmField val j: ReadWriteProperty<Any?, String>,
    @JvmField val k: ReadWriteProperty<Any?, String>,
    @JvmField val f: State,
) {
    var customId: String by j
    var userId: String by k

    /** The stored automation user id; empty when none was captured. */
    fun b(): String = userId

    /** The stored custom id; empty when none is set. */
    fun c(): String = customId

    /** The state name kept in [stateValue]; [cache] drops the state last read on each capture. */
    class State(@JvmField val stateValue: StoredText) {
        @JvmField
        val cache = Cache()
    }

    /** One stored text value. */
    fun interface StoredText {
        fun put(value: String)
    }

    /** Remembers the state last read until [reset]. */
    class Cache {
        @Volatile
        @JvmField
        var value: AutomationUserIdState? = null

        fun reset() {
            value = null
        }
    }

    companion object {
        /** Delegated properties by slot: the custom id at 0 and 2, the user id at 1 and 3. */
        @JvmField
        val m: Array<KProperty<*>> = arrayOf(UserIdManager::customId, UserIdManager::userId, UserIdManager::customId, UserIdManager::userId)
    }
}
