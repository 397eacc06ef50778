package ir.dorravo.internal

import storage.CoreLifecycle

/** Holds the one CoreLifecycle of the analytics core, built on first use. */
object CoreLifecycle_Provider {
    private var instance: CoreLifecycle? = null

    @Synchronized
    fun get(): CoreLifecycle {
        if (instance == null) {
            instance = CoreLifecycle()
        }
        return instance!!
    }
}
