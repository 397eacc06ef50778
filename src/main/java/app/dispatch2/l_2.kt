package app.dispatch2

import kd.b_2

/** Shared holder of the serial queue [b] that adapters are initialized on; [kind] names the holder. */
class l_2(@JvmField val kind: Int) {
    @JvmField
    val b: Any = b_2()
}
