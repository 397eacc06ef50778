package billboard

/**
 * A reusable lambda action that executes a specific operation
 * on a [PlayableAdView] based on the provided [kind].
 *
 * @param controller The [PlayableAdView] implementation.
 * @param kind Code for the operation to execute.
 */
internal class ControllerAction(
    private val controller: PlayableAdView,
    private val kind: Int
) : () -> Unit {

    /**
     * Executes the controller action defined by [kind]:
     * - 0: Dismisses the ad page through the billboard controller
     * - 1: Sends "Controller.start" to the player
     * - 2: Sends "Controller.pause" to the player
     * - else: Sends "Controller.resume" to the player
     */
    override fun invoke() {
        when (kind) {
            // Kind 0 requires the controller to be a BillboardElement; any other implementation
            // makes this cast throw ClassCastException.
            0 -> (controller as BillboardElement).let { it.billboard.dismissPage(it.adId) }
            // While no player is attached, player commands are skipped silently.
            1 -> controller.player?.i("Controller.start")
            2 -> controller.player?.i("Controller.pause")
            else -> controller.player?.i("Controller.resume")
        }
    }
}
