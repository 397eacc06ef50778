package app.callbacks

/** Small collection helpers for the Java callers. */
object CollectionUtils {
    /** Adds every element of [elements] to [collection]; true when it changed. */
    @JvmStatic
    fun <T> addAll(collection: MutableCollection<in T>, vararg elements: T): Boolean =
        collection.addAll(elements)

    /** The size of [iterable] when it is a collection, else [default]: a list capacity hint. */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** The same capacity hint as [sizeOrDefault]. */
    @JvmStatic
    fun limitTo(iterable: Iterable<*>, default: Int): Int = sizeOrDefault(iterable, default)
}
