/*
 * A no-argument callback that asks a progress drawable to redraw itself. Both kind branches do the
 * same thing.
 */
package billboard

class DrawableInvalidateFunction(private val drawable: ProgressBarDrawable, private val kind: Int) : () -> Unit {
  override fun invoke(): Unit =
          when (kind) {
              0 -> drawable.invalidateSelf()
              else -> drawable.invalidateSelf()
          }
}
