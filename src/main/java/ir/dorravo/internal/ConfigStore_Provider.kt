package ir.dorravo.internal

import storage.ConfigStore

/** The analytics side's one SDK config, filled from the server's config messages. */
object ConfigStore_Provider {
    private val instance = ConfigStore()

    @JvmStatic
    fun get(): ConfigStore = instance
}
