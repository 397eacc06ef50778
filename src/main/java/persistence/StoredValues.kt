/*
 * Writes value through the delegate, passing null as the thisRef receiver.
 */
package persistence

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Writes through a stored-value delegate. */
object StoredValues {
    @JvmStatic
    fun <T> setValue(store: ReadWriteProperty<Any?, T>, property: KProperty<*>, value: T) {
        store.setValue(null, property, value)
    }
}
