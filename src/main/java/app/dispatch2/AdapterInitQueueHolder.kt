package app.dispatch2

import kd.SerialTaskRunner

/** Shared holder of the serial queue [queue] that adapters are initialized on; [kind] names the holder. */
class AdapterInitQueueHolder(@JvmField val kind: Int) {
    @JvmField
    val queue = SerialTaskRunner()
}
