package ca

/** Holds the last value handed to it; [a] stores a new one. */
class d_2 {
    @JvmField
    var value: Any? = null

    companion object {
        @JvmStatic
        fun a(target: d_2, value: Any?) {
            target.value = value
        }
    }
}
