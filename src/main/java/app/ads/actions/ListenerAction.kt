package app.ads.actions

import adformat.AdListener

/** Tells [listener] of its ad's life, run on the UI pool: kind 0 is a click, any other kind the impression. */
class ListenerAction(private val listener: AdListener, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> listener.onAdClicked()
            else -> listener.onAdImpression()
        }
    }
}
