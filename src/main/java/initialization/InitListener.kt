package initialization

import mediation.AdapterRegistry

/** Told once how an ad network's initialization went. */
interface InitListener {
    fun completeInitialization(result: AdapterRegistry)

    fun failInitialization(message: String)
}
