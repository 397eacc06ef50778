package app.common

/** A value paired with the String key it is stored under. */
data class KeyedValue<out T>(val key: String, val value: T)
