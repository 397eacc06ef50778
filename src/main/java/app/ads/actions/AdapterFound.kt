package app.ads.actions

import mediation.AdAdapter
import results.AdapterLookup

/** The network is initialized and has an adapter for the type. */
class AdapterFound(@JvmField val adapter: AdAdapter) : AdapterLookup()

/** No adapter could be used; [reason] says why. */
class AdapterNotFound(@JvmField val reason: String) : AdapterLookup()
