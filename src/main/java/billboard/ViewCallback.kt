package billboard

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * A view action that performs actions on a [WebviewElement] based on [kind].
 *
 * @param view The Webview view to act upon.
 * @param kind Code for the operation to execute.
 */
internal class ViewCallback(
    private val view: WebviewElement,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Executes the view action defined by [kind]:
     * - 0: Toggles mute state.
     * - 1: Handles Webview ad show failure.
     * - else: Handles JavaScript load failure.
     */
    override fun invoke(o: Any?) {
        // Kind 1 and the other kinds both end in showFailure; only the message and cause differ.
        when (kind) {
            0 -> {
                view.player?.i("toggleMuteState")
            }

            1 -> {
                // The payload appears only as text in the message and may be null.
                val e = TapsellException("Webview ad show failure: $o")
                view.showFailure(e)
            }

            else -> {
                // This branch requires o to be a Throwable; null or any other type makes the cast
                // throw.
                val e = TapsellException("Javascript load failure", o as Throwable)
                view.showFailure(e)
            }
        }
    }
}
