/*
 * Writes a Long into a property delegate directly, with a null receiver, for callers outside the
 * owner.
 */
package app.platform

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Writes through a stored-value delegate. */
object Preferences {
    @JvmStatic
    fun setLong(store: ReadWriteProperty<Any?, Long>, property: KProperty<*>, value: Long) {
        store.setValue(null, property, value)
    }
}
