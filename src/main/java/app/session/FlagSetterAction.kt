/*
 * Ignores its string argument and sets the target's started flag: true for mode 0, false for any
 * other mode.
 */
package app.session

class FlagSetterAction(private val target: SessionState, private val mode: Int) : (String) -> Unit {
    override fun invoke(e: String) {
        when (mode) {
            0 -> {
                this.target.started = true
            }
            else -> {
                this.target.started = false
            }
        }
    }
}
