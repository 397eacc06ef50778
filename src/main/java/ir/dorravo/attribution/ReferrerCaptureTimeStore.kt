package ir.dorravo.attribution

import app.advertising.Duration
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Keeps the time the install referrer was last captured in a stored value. */
class ReferrerCaptureTimeStore(@JvmField val b: ReadWriteProperty<Any?, Duration>) {
    var captureTime: Duration by b

    companion object {
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(ReferrerCaptureTimeStore::captureTime)
    }
}
