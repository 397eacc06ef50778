/*
 * Actions 0, 1 and 2 call the owner's onPlay, onPause and onEnd and return Unit; any other action
 * returns a new PlayerSession.
 */
package billboard

internal class SlotSwitchAction(private val owner: BillboardPlayer, private val action: Int) : () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                owner.onPlay()
                Unit
            }
            1 -> {
                owner.onPause()
                Unit
            }
            2 -> {
                owner.onEnd()
                Unit
            }
            else -> PlayerSession(owner.player, owner.config)
        }
    }
}
