/*
 * Logs a webview event and then notifies the PlayableJsBridge. Kind 0 reports that the webview
 * closed and calls lifecycle(); any other kind reports a ready playable and calls readyCallback().
 */
package billboard

import logging.Logger

internal class WebviewEventHandler(private val callbacks: PlayableJsBridge, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                Logger.debug(
                    "Billboard",
                    "Javascript", "Webview was closed successfully."
                )
                callbacks.lifecycle()
            }
            else -> {
                Logger.debug(
                    "Billboard",
                    "Javascript", "Webview playable is ready."
                )
                callbacks.readyCallback()
            }
        }
    }
}
