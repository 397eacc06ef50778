package ca

/** Carries the value [e] that is handed on to a [d_2]. */
class f(@JvmField val e: Any?)
