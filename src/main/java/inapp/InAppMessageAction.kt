package inapp

/** Shows a prepared in-app message. */
fun interface InAppMessageAction {
    fun showInAppMessage()
}
