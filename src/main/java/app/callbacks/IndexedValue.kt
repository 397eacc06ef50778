/*
 * Immutable, covariant pair of an integer index and a value.
 */
package app.callbacks

data class IndexedValue<out T>(public val index: Int, public val value: T)
