package result

/** The deferred outcome of a notification action: a source step and the kind of result it makes. */
class ActionResult(@JvmField val source: Any, @JvmField val kind: Int)
