package mediator

/** An ad request that ended without an ad, as the Unity bridge reports it back by its id. */
class AdRequest(@JvmField val requestId: String)
