/*
 * Runs one step on an ad session: action 0 reports it verified, action 1 reposts itself as action
 * 0 through the dispatcher, and any other action reports a click.
 */
package billboard

import app.tasks.AdSession
import app.tasks.TapsellDispatch as TaskDispatcher
import app.tasks.AdSession as AdSessionContract

internal class AdPlaybackAction(private val target: AdSessionContract, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> (target as AdSession).reportVerified()
            1 -> TaskDispatcher.executeOnComputation(AdPlaybackAction(target, 0))
            else -> (target as AdSession).reportClicked()
        }
    }
}
