/*
 * Adjusts a BillboardPlayerView's shutter: kind 0 either raises the content frame above the
 * shutter or hides it, and other kinds defer to updateShutterVisibility.
 */
package billboard

import android.view.View

internal class ViewVisibilityAction(private val view: BillboardPlayerView, private val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
			0 -> {
				if (view.keepShutterOnVideoRender) {
					view.contentFrame.bringToFront()
				} else {
					view.shutter.setVisibility(View.INVISIBLE)
				}
			}
			else -> {
				view.updateShutterVisibility()
			}
		}
	}
}
