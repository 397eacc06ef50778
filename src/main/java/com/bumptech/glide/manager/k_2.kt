package com.bumptech.glide.manager

/** A runnable posted on a view; kind 3 is the aspect-ratio frame's layout pass, which clears its scheduled flag [b]. */
class k_2(@JvmField val c: Any, private val kind: Int) : Runnable {
    @JvmField
    var b: Boolean = false

    override fun run() {
        when (kind) {
            3 -> b = false
        }
    }
}
