/*
 * Asks a SpinnerDrawable to redraw; both kinds call invalidateSelf.
 */
package billboard

internal class InvalidateCallback(private val drawable: SpinnerDrawable, private val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
			0 -> {
				drawable.invalidateSelf()
			}
			else -> {
				drawable.invalidateSelf()
			}
		}
	}
}
