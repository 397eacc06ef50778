package billboard

import app.tasks.TapsellDispatch as TaskDispatcher
import mediation.RewardedImpression

internal class AdErrorAction(private val target: RewardedImpression, private val action: Int) : () -> Unit {
    /**
     * Action 0 reports the reward, action 1 reposts as 0 through the dispatcher, and any other action
     * reports a fixed failure.
     */
    override fun invoke() {
        when (action) {
            0 -> target.reportRewarded()
            1 -> TaskDispatcher.executeOnComputation(AdErrorAction(target, 0))
            else -> target.reportFailed("Internal Error: No ad was found with the provided id.")
        }
    }
}
