package storage

import app.advertising.DeferredGate

/**
 * The analytics core's start stages: [a] opens once the core's components are initialized, [b]
 * once post-initialization is done. Work that needs a stage waits on its gate.
 */
class CoreLifecycle {
    @JvmField
    val a = DeferredGate()

    @JvmField
    val b = DeferredGate()
}
