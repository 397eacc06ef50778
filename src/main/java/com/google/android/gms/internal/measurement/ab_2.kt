package com.google.android.gms.internal.measurement

import android.content.Context
import signals.Emitter

/** Plain holder of up to five parts under short names; the web view player is built from one. */
class ab_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    /** The billboard component's signal, fired when a new ad event is stored. */
    @JvmField var f_2: Any? = null

    constructor()

    constructor(context: Context) {
        a = context
    }

    /**
     * The billboard component's callback-report role: keeps [report] among the pending reports
     * (part e) and fires the signal (part f_2) so they get posted.
     */
    fun a(report: Any) {
        @Suppress("UNCHECKED_CAST")
        (e as MutableList<Any>).add(report)
        (f_2 as Emitter).emit(true)
    }
}
