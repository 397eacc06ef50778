package action

/** An action run on request. */
fun interface ActionCallback {
    fun invoke()
}
