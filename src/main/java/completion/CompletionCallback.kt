package completion

/** Called once the pending work is done. */
fun interface CompletionCallback {
    fun invoke()
}
