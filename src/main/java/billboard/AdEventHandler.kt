/*
 * Routes an ad event to background work: kind 0 treats the argument as a click, and any other kind
 * treats it as a failure.
 */
package billboard

import app.tasks.TapsellDispatch.executeOnComputation
import app.tasks.AdSession

internal class AdEventHandler(private val session: AdSession, private val kind: Int) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				p1 as ClickedAdInfo
				executeOnComputation(AdPlaybackAction(session, 2))
			}
			else -> {
				p1 as FailedAdInfo
				// ShowAction kind 0 passes the failure message to the session's reportFailed.
				executeOnComputation(ShowAction(session, 0, p1))
			}
		}
	}
}
