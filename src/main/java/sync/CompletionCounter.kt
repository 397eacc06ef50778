package sync

/** Counts the parts of a job that have finished; once all [total] indices have reported, the listeners get [result]. */
class CompletionCounter(private val total: Int) {
    @JvmField
    val completed = LinkedHashSet<Int>()

    @JvmField
    val listeners = ArrayList<(Any?) -> Unit>()

    @JvmField
    var result: Any? = Unit

    /** Tells the listeners once every index is in [completed]. */
    fun update() {
        synchronized(this) {
            if (completed.size != total) return
        }
        listeners.forEach { it(result) }
    }

    fun reportProgress(index: Int) {
        synchronized(this) {
            if (!completed.add(index) || completed.size != total) return
        }
        listeners.forEach { it(result) }
    }
}
