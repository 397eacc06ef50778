package app.tracking

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Keeps the time of the last tracked moment in a stored value. */
class TimestampTracker(@JvmField val lastTimestamp: ReadWriteProperty<Any?, Long>) {
    var lastTime: Long by lastTimestamp

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(TimestampTracker::lastTime)
    }
}
