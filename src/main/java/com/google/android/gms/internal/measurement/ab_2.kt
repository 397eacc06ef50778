package com.google.android.gms.internal.measurement

import android.content.Context

/** Plain holder of up to five parts under short names; the web view player is built from one. */
class ab_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    constructor()

    constructor(context: Context) {
        a = context
    }
}
