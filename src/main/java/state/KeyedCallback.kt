package state

/** A callback bound to a key: it is run when the key it is told matches [key]; a null key matches only a null. */
class KeyedCallback(@JvmField var key: Any?, @JvmField val callback: Any?)
