package app.support

/**
 * Told once an in-app message view has been dismissed and removed.
 */
fun interface DismissListener {
    fun onDismissed()
}
