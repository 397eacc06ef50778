/*
 * Presents a fixed Array<Any?> as a read-only Collection without copying it at construction, so
 * size, emptiness, membership and iteration read the array directly and later writes to it show
 * through. toArray hands back either that same array or an Object[] copy, depending on
 * allowDirectArray and the array's runtime class.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.callbacks

import java.util.Arrays
import kotlin.jvm.internal.collectionToArray
import kotlin.jvm.internal.iterator as ArrayIterator

class ReadOnlyArrayCollection(
    val elements: Array<Any?>,
    val allowDirectArray: Boolean
) : Collection<Any?> {
    override val size: Int
        get() = elements.size

    override fun contains(element: Any?): Boolean {
        // Membership is a linear equals-based scan, so a null element is found when the array
        // holds one.
        return this.elements.indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        // An empty argument collection gives true, since no element can fail the scan.
        val iterator = elements.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (this.elements.indexOf(element) < 0) return false
        }
        return true
    }

    override fun isEmpty(): Boolean {
        return elements.isEmpty()
    }

    override fun iterator(): Iterator<Any?> {
        return ArrayIterator(elements)
    }

    fun toArray(): Array<Any?> {
        val answer = elements
        // The backing array is only handed out when it is a plain Object[].
        return if (allowDirectArray && answer.javaClass == Array<Any?>::class.java) answer
        else Arrays.copyOf(
            answer,
            answer.size,
            Array<Any?>::class.java
        )
    }

    fun <T : Any?> toArray(array: Array<T?>): Array<T?> {
        // Follows the typed toArray contract: the given array is filled when it is large enough,
        // otherwise a new one is allocated.
        return collectionToArray(this, array as Array<Any?>) as Array<T?>
    }
}
