/*
 * Presents an enum's constants array as a List, and lookups use each constant's ordinal instead of
 * scanning.
 */
package app.enums

import java.io.Serializable

/** The read-only list of an enum's constants, in declaration order. */
class EnumEntryList(private val entries: Array<Enum<*>>) : AbstractList<Enum<*>>(), RandomAccess, Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): Enum<*> = entries[index]

    /**
     * A constant matches only if that same object sits at its ordinal, so another enum's constant
     * is rejected.
     */
    override fun contains(element: Enum<*>): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: Enum<*>): Int = if (contains(element)) element.ordinal else -1

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
